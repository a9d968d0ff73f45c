package com.pelveno.new_fles.ui.activity.main

import android.content.Intent
import android.os.Looper
import app.binding.MainActivityBinding
import com.pelveno.new_fles.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The main screen's three tabs, in step with the bottom navigation and the title. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @After
    fun stopApp() = stopKoin()

    private fun start(extra: String?): MainActivityBinding {
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
        extra?.let { intent.putExtra(it, true) }
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return MainActivityBinding.bind(activity.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0))
    }

    @Test
    fun opensOnTheMainTabWithItsTitle() {
        val binding = start(null)
        assertEquals(1, binding.pager.currentItem)
        assertEquals(R.id.itemMain, binding.bottomNavigation.selectedItemId)
        assertEquals(RuntimeEnvironment.getApplication().getString(app.menu.Section.MainSection.INSTANCE.nameRes), binding.emptyText.text.toString())
    }

    @Test
    fun documentsExtraSelectsTheDocumentsTab() {
        val binding = start("EXTRA_OPEN_DOCUMENTS")
        assertEquals(0, binding.pager.currentItem)
        assertEquals(R.id.itemDocuments, binding.bottomNavigation.selectedItemId)
    }
}

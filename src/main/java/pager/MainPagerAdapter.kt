/*
 * Gives ViewPager2 a new fragment per position by reflection on the section's class, which must
 * extend Fragment and have an accessible no-argument constructor, or creation throws.
 */
package pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.menu.Section

/** The main screen's pages: one fragment of each section's class, in the given order. */
class MainPagerAdapter(activity: FragmentActivity, private val tabs: List<Section>) :
    FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = tabs.size

    override fun createFragment(position: Int): Fragment =
        tabs[position].fragmentClass.getDeclaredConstructor().newInstance() as Fragment
}

/*
 * Collects a feedback email, a message and one of five category tags, validates them and passes
 * all three to the injected EmailService. Tapping label1 to label5 calls selectTag, which stores
 * the tag text in selectedTag and restyles all five labels so only the chosen one looks selected.
 * label6 triggers validateAndSend, and image1 closes the screen. validateAndSend checks the email,
 * then that a tag was chosen, then that the message is not empty, and sends only when a network is
 * reachable, after which it confirms and leaves. setupContent assigns connectivityManager, which
 * isNetworkAvailable needs before any send can succeed.
 */
package com.pelveno.new_fles.ui.activity

import android.content.Context
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.util.Patterns
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.binding.FormListBinding
import com.pelveno.new_fles.R
import helpers.EmailService
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class SendEmailWithTagActivity : BaseActivity<FormListBinding>(FormListBinding::inflate) {





























    /**
     * Koin resolves EmailService only when emailService is first read, which happens only after
     * every check in validateAndSend has passed.
     */
    private val emailServiceLazy: Lazy<EmailService> = inject<EmailService>()
    private val emailService: EmailService by emailServiceLazy


    /**
     * Assigned in setupContent; a read before that throws inside isNetworkAvailable, where the
     * exception is caught and false is returned.
     */
    private lateinit var connectivityManager: ConnectivityManager


    // Throttles the invalid-email toast to one every 4 seconds
    private var lastToastTime = System.currentTimeMillis()


    /**
     * Empty until a tag label is tapped, and validateAndSend treats the empty string as no tag
     * chosen; every assignment uses a non-empty literal, so once set it can change but never
     * returns to empty.
     */
    private var selectedTag: String = ""


    /**
     * Shared by the initial setup and both focus listeners, so the two inputs always use the same
     * focused and unfocused drawables.
     */
    private fun setFocusBackground(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            view.setBackgroundResource(R.drawable.bg_input_focused)
        } else {
            view.setBackgroundResource(R.drawable.bg_input_unfocused)
        }
    }


    private fun handleBackClick(view: android.view.View) { onBackPressed() }

    /**
     * Reads input1 as the email and input2 as the message; the tag comes from selectedTag, not
     * from the views.
     */
    private fun handleSendClick(view: android.view.View) {
        validateAndSend(
            binding.input1.text.toString(),


            binding.input2.text.toString()
        )
    }

    /**
     * Each tag handler pairs the text that is sent with the position of its label, so the string
     * and number must match the label wired to it in setupContent, e.g. label3 gives "OCR" and 3.
     */
    private fun handleAutoCropTag(view: android.view.View) { selectTag("auto-crop", 1) }

    private fun handleFilterTag(view: android.view.View) { selectTag("filter", 2) }

    private fun handleOcrTag(view: android.view.View) { selectTag("OCR", 3) }

    private fun handleProcessingSpeedTag(view: android.view.View) { selectTag("processing speed", 4) }

    private fun handleOtherTag(view: android.view.View) { selectTag("Other", 5) }

    private fun handleEmailFocus(view: android.view.View, hasFocus: Boolean) {
        setFocusBackground(view, hasFocus)
    }

    private fun handleTextFocus(view: android.view.View, hasFocus: Boolean) {
        setFocusBackground(view, hasFocus)
    }


    private fun validateAndSend(email: String, text: String) {

        // matches() requires the whole string to fit the pattern and the input is not trimmed, so
        // an address with surrounding spaces is rejected.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            // lastToastTime starts at creation time, so no toast shows in the first 4 seconds;
            // after a toast at t=10000 ms, a retry at t=13000 ms only pulses the field and one at
            // t=14001 ms toasts again.
            if (System.currentTimeMillis() - lastToastTime > 4000) {
                lastToastTime = System.currentTimeMillis()
                Toast.makeText(this, getString(R.string.invalid_email), Toast.LENGTH_SHORT).show()
            }
            // The pulse plays whether or not the throttled toast shows, so every rejected tap gets
            // visible feedback.
            YoYo.with(Techniques.Pulse).duration(300).repeat(1)
                .playOn(binding.input1)
            return
        }


        // With no tag chosen, all five tag labels pulse together and no toast is shown; the
        // message is not checked until a tag is set.
        if (selectedTag == "") {
            YoYo.with(Techniques.Pulse).duration(300).repeat(1).playOn(binding.label1)
            YoYo.with(Techniques.Pulse).duration(300).repeat(1).playOn(binding.label2)
            YoYo.with(Techniques.Pulse).duration(300).repeat(1).playOn(binding.label3)
            YoYo.with(Techniques.Pulse).duration(300).repeat(1).playOn(binding.label4)
            YoYo.with(Techniques.Pulse).duration(300).repeat(1).playOn(binding.label5)

        } else if (text == "") {
            // Only an exactly empty message reaches this branch; whitespace-only or very short
            // text goes on to the network check.
            Toast.makeText(this, getString(R.string.empty_text), Toast.LENGTH_SHORT).show()
            YoYo.with(Techniques.Pulse).duration(300).repeat(1).playOn(binding.input2)

        } else {

            if (!isNetworkAvailable()) {
                Toast.makeText(this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show()

            } else {

                // selectedTag is passed as stored, e.g. "processing speed" with its space or "OCR"
                // in capitals.
                emailService.send(email, text, selectedTag)



                Toast.makeText(this, getString(R.string.feedback_sent), Toast.LENGTH_SHORT).show()
                // Leave the screen on the next dispatch
                lifecycleScope.launch {
                    delay(0L)
                    // Runs inside lifecycleScope, so it is cancelled if the activity is destroyed
                    // first.
                    onBackPressed()
                }
            }
        }
    }


    // Highlights the chosen tag and dims the others
    private fun selectTag(tag: String, tagNumber: Int) {
        selectedTag = tag


        // Every branch writes all five labels, so the previous selection is cleared without
        // remembering which it was; tapping filter then OCR resets label2 to bg_tag and the dimmed
        // color while label3 gets bg_tag_selected. A number outside 1 to 5 matches no branch,
        // leaving the styling unchanged while selectedTag still takes the new text.
        when (tagNumber) {
            1 -> {

                binding.label1.setTextColor(Color.parseColor("#FFFFFF"))
                binding.label2.setTextColor(Color.parseColor("#7D7D7D"))
                binding.label3.setTextColor(Color.parseColor("#7D7D7D"))
                binding.label4.setTextColor(Color.parseColor("#7D7D7D"))
                binding.label5.setTextColor(Color.parseColor("#7D7D7D"))

                binding.label1.setBackgroundResource(R.drawable.bg_tag_selected)
                binding.label2.setBackgroundResource(R.drawable.bg_tag)
                binding.label3.setBackgroundResource(R.drawable.bg_tag)
                binding.label4.setBackgroundResource(R.drawable.bg_tag)
                binding.label5.setBackgroundResource(R.drawable.bg_tag)
            }
            2 -> {

                binding.label1.setTextColor(Color.parseColor("#7D7D7D"))
                binding.label2.setTextColor(Color.parseColor("#FFFFFF"))
                binding.label3.setTextColor(Color.parseColor("#7D7D7D"))
                binding.label4.setTextColor(Color.parseColor("#7D7D7D"))
                binding.label5.setTextColor(Color.parseColor("#7D7D7D"))

                binding.label1.setBackgroundResource(R.drawable.bg_tag)
                binding.label2.setBackgroundResource(R.drawable.bg_tag_selected)
                binding.label3.setBackgroundResource(R.drawable.bg_tag)
                binding.label4.setBackgroundResource(R.drawable.bg_tag)
                binding.label5.setBackgroundResource(R.drawable.bg_tag)
            }
            3 -> {

                binding.label1.setTextColor(Color.parseColor("#7D7D7D"))
                binding.label2.setTextColor(Color.parseColor("#7D7D7D"))
                binding.label3.setTextColor(Color.parseColor("#FFFFFF"))
                binding.label4.setTextColor(Color.parseColor("#7D7D7D"))
                binding.label5.setTextColor(Color.parseColor("#7D7D7D"))

                binding.label1.setBackgroundResource(R.drawable.bg_tag)
                binding.label2.setBackgroundResource(R.drawable.bg_tag)
                binding.label3.setBackgroundResource(R.drawable.bg_tag_selected)
                binding.label4.setBackgroundResource(R.drawable.bg_tag)
                binding.label5.setBackgroundResource(R.drawable.bg_tag)
            }
            4 -> {

                binding.label1.setTextColor(Color.parseColor("#7D7D7D"))
                binding.label2.setTextColor(Color.parseColor("#7D7D7D"))
                binding.label3.setTextColor(Color.parseColor("#7D7D7D"))
                binding.label4.setTextColor(Color.parseColor("#FFFFFF"))
                binding.label5.setTextColor(Color.parseColor("#7D7D7D"))

                binding.label1.setBackgroundResource(R.drawable.bg_tag)
                binding.label2.setBackgroundResource(R.drawable.bg_tag)
                binding.label3.setBackgroundResource(R.drawable.bg_tag)
                binding.label4.setBackgroundResource(R.drawable.bg_tag_selected)
                binding.label5.setBackgroundResource(R.drawable.bg_tag)
            }
            5 -> {

                binding.label1.setTextColor(Color.parseColor("#7D7D7D"))
                binding.label2.setTextColor(Color.parseColor("#7D7D7D"))
                binding.label3.setTextColor(Color.parseColor("#7D7D7D"))
                binding.label4.setTextColor(Color.parseColor("#7D7D7D"))
                binding.label5.setTextColor(Color.parseColor("#FFFFFF"))

                binding.label1.setBackgroundResource(R.drawable.bg_tag)
                binding.label2.setBackgroundResource(R.drawable.bg_tag)
                binding.label3.setBackgroundResource(R.drawable.bg_tag)
                binding.label4.setBackgroundResource(R.drawable.bg_tag)
                binding.label5.setBackgroundResource(R.drawable.bg_tag_selected)
            }
        }


        selectedTag = tag
    }


    /**
     * Returns true only when an active network exists and is connected or connecting; a null
     * active network or any thrown exception gives false.
     */
    fun isNetworkAvailable(): Boolean {
        return try {
            val activeNetworkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
            activeNetworkInfo?.isConnectedOrConnecting == true
        } catch (e: Exception) { false }
    }


    override fun setupContent() {



        // image1 acts as the close control and simply triggers back navigation.
        binding.image1.setOnClickListener { handleBackClick(it) }

        connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager


        // label6 is the send control, while label1 to label5 are the tag chips, each routed to a
        // handler that fixes its tag text and position.
        binding.label6.setOnClickListener { handleSendClick(it) }

        binding.label1.setOnClickListener { handleAutoCropTag(it) }

        binding.label2.setOnClickListener { handleFilterTag(it) }

        binding.label3.setOnClickListener { handleOcrTag(it) }

        binding.label4.setOnClickListener { handleProcessingSpeedTag(it) }

        binding.label5.setOnClickListener { handleOtherTag(it) }



        // Sets the resting background before the listeners are attached; from then on each focus
        // change swaps it through setFocusBackground.
        setFocusBackground(binding.input1, false)
        setFocusBackground(binding.input2, false)


        binding.input1.setOnFocusChangeListener { v, hasFocus -> handleEmailFocus(v, hasFocus) }

        binding.input2.setOnFocusChangeListener { v, hasFocus -> handleTextFocus(v, hasFocus) }
    }
}

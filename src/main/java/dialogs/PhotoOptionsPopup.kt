/*
 * Popup offering camera or gallery, anchored to a view. The window and its click handlers are
 * built once in init, and the handlers read the listener fields at click time, so the chained
 * setters can be called at any point before a click. Each option closes the popup before calling
 * its listener, and every dismiss of the window, including those from the option clicks, calls the
 * dismiss listener.
 */
package dialogs

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.pelveno.new_fles.R
import app.helpers.ScreenSize.INSTANCE as ScreenSize
import app.ui.extensions.dimPopupBackground
import app.ui.extensions.dpToPx

class PhotoOptionsPopup(private val anchor: View) {

    private val context: Context = anchor.context
    private val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    /**
     * Nullable but assigned in init, so show() always finds a window.
     */
    private var popupWindow: PopupWindow? = null

    private var dismissListener: (() -> Unit)? = null
    private var cameraListener: (() -> Unit)? = null
    private var galleryListener: (() -> Unit)? = null

    init {
        setupPopup()
    }

    private fun setupPopup() {
        val popupView = inflater.inflate(R.layout.popup_photo_option, null)
        popupWindow = PopupWindow(popupView).apply {
            width = 260.dpToPx()
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            isFocusable = true
            elevation = 0f
        }
        val gallery = popupView.findViewById<TextView>(R.id.gallery)
        val camera = popupView.findViewById<TextView>(R.id.camera)

        gallery.setOnClickListener {
            popupWindow?.dismiss()
            galleryListener?.invoke()
        }

        camera.setOnClickListener {
            popupWindow?.dismiss()
            cameraListener?.invoke()
        }

        popupWindow?.setOnDismissListener {
            dismissListener?.invoke()
        }
    }

    fun setOnDismissListener(onDismiss: () -> Unit): PhotoOptionsPopup {
        dismissListener = onDismiss
        return this
    }
    fun setOnCameraClickListener(onCameraClick: () -> Unit): PhotoOptionsPopup {
        cameraListener = onCameraClick
        return this
    }
    fun setOnGalleryClickListener(onGalleryClick: () -> Unit): PhotoOptionsPopup {
        galleryListener = onGalleryClick
        return this
    }

    fun show() {
        popupWindow?.let {
            val anchorBottom = anchor.bottom
            val screenHeight = ScreenSize.getScreenSize(context).height
            val spacing = 22.dpToPx()
            // The negative y offset lifts the popup above the anchor's bottom edge: with screen
            // height 2000, anchor bottom 1800 and spacing 66 pixels, yOff is -(2000 - 1800 + 66) =
            // -266.
            it.showAsDropDown(anchor, 0, -(screenHeight - anchorBottom + spacing))
            it.dimPopupBackground(0.5f)
        }
    }
}

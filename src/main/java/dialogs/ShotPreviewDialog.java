/*
 * Shows one shot's bitmap in a full-screen translucent dialog that closes on a tap on its close
 * button or on its outer layout. onCreate inflates the binding, sets the translucent background,
 * installs the root view, wires both taps and then asks Glide to load the shot's bitmap into the
 * image view. Both helpers read the binding and throw Kotlin's
 * UninitializedPropertyAccessException if they are called before onCreate.
 */
package dialogs;

import com.pelveno.new_fles.R;

import kotlin.jvm.internal.Intrinsics;

import editor.shots.Shot;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.binding.ImageDetailBinding;

public final class ShotPreviewDialog extends Dialog {
   private final Shot shot;
   private ImageDetailBinding binding;

   public ShotPreviewDialog(Context context, Shot shot) {
      super(context, android.R.style.Theme_Translucent_NoTitleBar);
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(shot, "shot");
      // The shot is kept here and read only when the image loads in onCreate.
      this.shot = shot;
   }

   private void bindClicks() {
      ImageDetailBinding current = this.binding;
      ImageDetailBinding last = null;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         current = null;
      }

      current.imageButton.setOnClickListener(view -> {
         onCloseClick(this, view);
      });
      current = this.binding;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
      } else {
         last = current;
      }

      last.layout.setOnClickListener(view -> {
         onCancelClick(this, view);
      });
   }

   /**
    * Both close paths end in the same plain dismiss.
    */
   private static final void onCloseClick(ShotPreviewDialog dialog, View it) {
      dialog.dismiss();
   }

   private static final void onCancelClick(ShotPreviewDialog dialog, View it) {
      dialog.dismiss();
   }

   /**
    * Builds a Glide bitmap request for shot.getBitmap(), started from the image view, and then
    * targets that same view; it runs last in onCreate, after the root view is installed.
    */
   private void loadImage() {
      Shot shot = this.shot;
      ImageDetailBinding current = this.binding;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         current = null;
      }

      RequestBuilder builder = Glide.with(current.imageView).asBitmap().load(shot.getBitmap());

      current = this.binding;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         current = null;
      }

      builder.into(current.imageView);
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      var inflated = ImageDetailBinding.inflate(LayoutInflater.from(this.getContext()));
      Intrinsics.checkNotNullExpressionValue(inflated, "inflate(...)");
      this.binding = inflated;
      Window window = this.getWindow();
      if (window != null) {
         window.setBackgroundDrawableResource(R.color.translucent_background);
      }

      inflated = binding;
      if (inflated == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         inflated = null;
      }

      // Sets the content view before the listeners and the image load, which all work on this
      // inflated tree.
      this.setContentView(inflated.getRoot());
      this.bindClicks();
      this.loadImage();
   }
}

package com.google.firebase.ktx

/** Stand-in for the Firebase ktx entry object, the receiver of the per-product extensions. */
object Firebase

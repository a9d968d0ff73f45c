/*
 * A Compose activity whose whole UI is the content supplied by EngineerSettings.Mode, set once in
 * onCreate without a parent composition.
 */
package com.pelveno.new_fles.ui.activity.engineer;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.compose.ComponentActivityKt;

import engineer.EngineerSettings;

public final class EngineerActivity extends ComponentActivity
{
    @Override
    protected void onCreate(final Bundle bundle)
    {
        super.onCreate(bundle);
        ComponentActivityKt.setContent(this, null, EngineerSettings.Mode.getContent());
    }
}

package com.aligame.gamemanager.supreme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.brivovia.aegissdk.AegisResources;
import cn.brivovia.library.uilib.UilibResources;

/** The app's resources reach the code through R under Robolectric, with the ids the code pins. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {

    @Test
    public void loadsStringAndLayoutThroughR() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("Game Center", context.getString(R.string.app_name));

        View footer = LayoutInflater.from(context).inflate(R.layout.drop_down_list_footer, null);
        TextView button = footer.findViewById(R.id.drop_down_list_footer_button);
        assertEquals(context.getString(R.string.drop_down_list_footer_default_text), button.getText().toString());
        assertNotNull(footer.findViewById(R.id.bottom_loading_animation_view));
    }

    /** Each id written as a number names the resource of the field's name; attrs sit at their indices. */
    @Test
    public void numericIdsInTheCodeNameTheirResources() throws Exception {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        int checked = 0;
        for (Class<?> holder : new Class<?>[] {UilibResources.class, AegisResources.class}) {
            for (Class<?> group : holder.getDeclaredClasses()) {
                boolean styleable = group.getSimpleName().equals("Styleable");
                for (Field field : group.getDeclaredFields()) {
                    if (field.getType() != int.class || !Modifier.isStatic(field.getModifiers())) {
                        continue;
                    }
                    String expected = field.getName();
                    int id = field.getInt(null);
                    if (styleable) {
                        for (Field array : group.getDeclaredFields()) {
                            if (array.getType() == int[].class && expected.startsWith(array.getName() + "_")) {
                                id = ((int[]) array.get(null))[id];
                                expected = expected.substring(array.getName().length() + 1);
                                break;
                            }
                        }
                        if (expected.startsWith("android_")) {
                            continue;
                        }
                    }
                    assertEquals(group.getSimpleName() + "." + field.getName(),
                            expected.replace('_', '.'), resources.getResourceEntryName(id).replace('_', '.'));
                    checked++;
                }
            }
        }
        assertEquals(393, checked);
    }
}

package com.fentatix.animeon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.fentatix.animeon.utils.MyAppClass;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartupTest extends AppTest {

    @Test
    public void splashShowsItsLayoutUnderTheAppClass() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyAppClass);
        Spl_ashscreenActivity splash = Robolectric.buildActivity(Spl_ashscreenActivity.class).setup().get();
        assertNotNull(splash.findViewById(R.id.spedition));
    }

    @Test
    public void splashFetchesTheConfigAndGoesToTheGate() {
        Robolectric.buildActivity(Spl_ashscreenActivity.class).setup();
        Intent next = nextStarted();
        assertEquals(activity_que_stion.class.getName(), next.getComponent().getClassName());
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("/v100/config")));
    }
}

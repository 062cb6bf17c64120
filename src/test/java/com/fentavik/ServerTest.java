/*
 * Calls Girls.getConfig and Girls.getDate while the local config and time servers run, then again
 * after they stop, when the answers fall back to "0" and the empty string.
 */
package com.fentavik;

import static org.junit.Assert.assertEquals;

import cn.fentavik.Girls.Girls;

import com.sun.net.httpserver.HttpServer;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServers;

@RunWith(RobolectricTestRunner.class)
public class ServerTest {

    @Test
    public void config_is_the_servers_answer_or_0_when_down() throws Exception {
        HttpServer server = StandInServers.start();
        try {
            assertEquals("1", Girls.getConfig());
        } finally {
            // Stopping in finally frees port 80 for the next check even when an assertion fails.
            server.stop(0);
        }
        assertEquals("0", Girls.getConfig());
    }

    @Test
    public void date_is_the_servers_answer_or_empty_when_down() throws Exception {
        HttpServer server = StandInServers.start();
        try {
            // Only the first ten characters, the yyyy-MM-dd date, are compared, so the time of day
            // does not matter.
            assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), Girls.getDate().substring(0, 10));
        } finally {
            server.stop(0);
        }
        assertEquals("", Girls.getDate());
    }
}

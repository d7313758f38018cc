package com.cyterel.smarthome.device;

import android.support.v7.widget.RecyclerView;
import com.cyterel.smarthomemvp.task.main.MainActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.StandIns;

@RunWith(RobolectricTestRunner.class)
public class ProbeDeviceTest {
    StandIns servers;

    @Before
    public void up() throws Exception {
        servers = Dev.servers();
        Dev.addDevices(servers);
    }

    @After
    public void down() throws Exception {
        Dev.end(servers);
    }

    @Test
    public void probe() throws Exception {
        MainActivity main = Dev.main(servers);
        RecyclerView rooms = Dev.deviceList(main, 1);
        for (String r : Dev.rows(main, rooms)) System.out.println("PROBE room " + r);
        RecyclerView types = Dev.deviceList(main, 2);
        for (String r : Dev.rows(main, types)) System.out.println("PROBE type " + r);
    }
}

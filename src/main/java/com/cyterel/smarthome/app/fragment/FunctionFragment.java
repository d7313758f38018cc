/*
 * Fragment page built by newInstance from an image id and a title id, which onCreate reads back
 * from the arguments so they survive recreation. The whole view is the click target, and onClick
 * picks the screen by comparing the title id with three home strings. For music it first chooses a
 * box mac from the application's music box list and the saved choice, and shows a toast instead
 * when there is none.
 */
package com.cyterel.smarthome.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.utils.ConstantUtils;
import com.cyterel.smarthome.app.utils.SharedPreferencesUtils;
import com.cyterel.smarthome.device.entity.Device;
import com.cyterel.smarthome.music.activity.MusicListActivity;
import com.cyterel.smarthome.scene.activity.SceneListActivity;
import com.cyterel.smarthome.timer.activity.CronActivity;

import java.util.List;

/**
 * One page of the home screen's function strip: an icon and a title. Tapping it opens the screen
 * the title names: scenes (SceneListActivity), timers (CronActivity) or music (MusicListActivity).
 */
public class FunctionFragment extends Fragment implements View.OnClickListener {

    private static final String KEY_IMAGE = "image_res";
    private static final String KEY_TITLE = "title_res";

    /**
     * 0 means unset: onCreateView then keeps the layout's own image or text, and onClick matches
     * no screen.
     */
    private int imageRes;
    private int titleRes;

    public static FunctionFragment newInstance(int imageRes, int titleRes) {
        FunctionFragment fragment = new FunctionFragment();
        // Initial capacity 2 for the two ids; keeping them in the arguments rather than only in
        // fields is what lets onCreate restore them.
        Bundle bundle = new Bundle(2);
        bundle.putInt(KEY_IMAGE, imageRes);
        bundle.putInt(KEY_TITLE, titleRes);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            imageRes = bundle.getInt(KEY_IMAGE);
            titleRes = bundle.getInt(KEY_TITLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_function, container, false);
        ImageView ivFunction = view.findViewById(R.id.iv_function);
        TextView tvFunction = view.findViewById(R.id.tv_function);
        if (imageRes != 0) {
            ivFunction.setImageResource(imageRes);
        }
        if (titleRes != 0) {
            tvFunction.setText(titleRes);
        }
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // The fragment may be detached when the tap arrives, and without an activity there is no
        // context to start from.
        Context context = getActivity();
        if (context == null) {
            return;
        }
        // Dispatch is by title id only, so a page with any other title ignores taps.
        if (titleRes == R.string.home_scene) {
            startActivity(new Intent(context, SceneListActivity.class));
        } else if (titleRes == R.string.home_cron) {
            startActivity(new Intent(context, CronActivity.class));
        } else if (titleRes == R.string.home_music) {
            String mac = getMusicBoxMac(context);
            if (mac == null) {
                Toast.makeText(context, R.string.mvp_no_music_box, Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(context, MusicListActivity.class);
            intent.putExtra("mac", mac);
            startActivity(intent);
        }
    }

    /**
     * The music screen needs a box: the one last chosen for this gateway (stored by
     * MusicListActivity in "cyterelVer" under the gateway mac) when it is still in the list, else
     * the first box of the gateway; null when the gateway has none.
     */
    private String getMusicBoxMac(Context context) {
        List<Device> musicBoxList = MyApplication.getInstance().getMusicBoxList();
        if (musicBoxList == null || musicBoxList.isEmpty()) {
            return null;
        }
        String gwMac = MyApplication.getInstance().getGw_mac();
        if (!TextUtils.isEmpty(gwMac)) {
            // Read under the gateway mac, so each gateway remembers its own box; an empty value
            // means none was saved.
            String saved = new SharedPreferencesUtils(context, ConstantUtils.SP_NAME_VER).getString(gwMac, "");
            if (!TextUtils.isEmpty(saved)) {
                // The saved mac is used only while that box is still in the current list. For
                // example, saved B with list [A, C] falls through and returns A.
                for (Device device : musicBoxList) {
                    if (saved.equals(device.getDev_mac())) {
                        return saved;
                    }
                }
            }
        }
        return musicBoxList.get(0).getDev_mac();
    }
}

/*
 * Lets the user pick one music behavior for a music box, such as a transport control, a specific
 * track, a play mode, a volume or an input source, and hands it back to the caller as a filled
 * JSON command string. onCreate reads the extras, seeds the shared type/sta/note selection from an
 * incoming command, builds four track-list pages, registers a receiver and asks the device for its
 * lists over the socket. The receiver fills the lists, redraws and dismisses the progress dialog.
 * Every click handler overwrites type, sta and note, then calls updataLayout, which resets every
 * control through initLayout and highlights only the current choice. The OK button substitutes the
 * selection into the cmd template and returns it with result code 1.
 */
package com.cyterel.smarthome.scene.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyterel.smarthome.BaseActivity;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.utils.BroadcastUtils;
import com.cyterel.smarthome.app.utils.ConstantUtils;
import com.cyterel.smarthome.app.utils.JsonUtils;
import com.cyterel.smarthome.app.utils.SocketOperations;
import com.cyterel.smarthome.device.adapter.ListFragmentPagerAdapter;
import com.cyterel.smarthome.music.entity.Music;
import com.cyterel.smarthome.music.fragment.MusicListFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements OnMusicClickListener so that a tap on a row in any of the four list pages lands in
 * onClick(Music) here. The fields type, sta and note form a single current selection that every
 * listener overwrites, so only the most recent choice is returned.
 */
public class MusicBehaviorActivity extends BaseActivity implements
        MusicListFragment.OnMusicClickListener {

    /**
     * 传递过来的参
     */
    private String box_name = null;
    /**
     * Template for the returned command. The OK handler fills each bracketed placeholder with
     * String.replace, and pic is always left empty. The incoming "cmd" extra is read into a local
     * of the same name in onCreate, so it only seeds the selection and never replaces this
     * template.
     */
    private String cmd = "{\"mac\":\"[mac]\",\"port\":\"MUSIC\",\"sta\":\"[sta]\",\"type\":\"[type]\",\"dev_mc\":\"[dev_mc]\",\"note\":\"[note]\", \"pic\":\"\"}";

    /**
     * xh and operation are not interpreted here. They are copied back unchanged into the result
     * intent so the caller can match the reply to its request.
     */
    private String xh;
    private int operation;
    /**
     * Device address. It is passed to every list fragment, sent in the socket list request, used
     * by the receiver to ignore replies from other devices, and substituted for [mac].
     */
    private String music_mac;
    private String note;
    public static int curSource;
    private ListFragmentPagerAdapter adapter;
    private MusicListFragment localFragment;
    private MusicListFragment usbFragment;
    private MusicListFragment sdFragment;
    private MusicListFragment favoriteFragment;
    private List<Fragment> fragmentList;
    /**
     * These four lists are the same instances handed to the fragments. initList refills them in
     * place rather than replacing them.
     */
    private ArrayList<Music> localList;
    private ArrayList<Music> usbList;
    private ArrayList<Music> sdList;
    private ArrayList<Music> favoriteList;
    private String type;
    private String sta;
    private Animation animation_show;
    private Animation animation_hide;
    /**
     * Index into the play-mode cycle 0→1→2→3→0, matching the sta values sxbf, sjbf, dqxf and xfbf.
     * Both the ll_playmode click and updataLayout write it, and initLayout reads it to draw the
     * unselected icon.
     */
    private int playmode = 0;

    /**
     * Number of pending tip-dismiss messages. The volume tip is hidden only when this drops back
     * to 0.
     */
    private int count = 0;
    /**
     * True only while the user is dragging the seek bar. This keeps the setProgress call in
     * updataLayout from popping up the volume tip.
     */
    private boolean touching = false;
    private boolean showing = false;

    /**
     * view
     */
    private Context context;
    private TextView tv_title;
    private ImageView btn_back;
    private ImageView btn_ok;
    private TabLayout tab_title;
    private LinearLayout ll_playmode;
    private ViewPager vp_music_list;
    private SeekBar sb_music_vol;
    private RelativeLayout rl_vol_tips;
    private TextView tv_music_vol;
    private LinearLayout ll_more;
    private ImageView iv_more;
    private ImageView more_bg;
    private TextView tv_blue;
    private TextView tv_aux;
    private TextView tv_dlna;
    private ImageView iv_previous;
    private ImageView iv_play;
    private ImageView iv_pause;
    private ImageView iv_next;
    private ImageView iv_vol_add;
    private ImageView iv_vol_sub;
    private ImageView iv_music_vol;
    private ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // findViewById has to run before setListener, because setListener dereferences the views
        // and the two animations that findViewById loads.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_behavior);
        context = this;
        findViewById();
        setListener();

        Intent intent = getIntent();
        xh = intent.getStringExtra("xh");
        operation = intent.getIntExtra("operation",0);
        music_mac = intent.getStringExtra("mac");
        box_name = intent.getStringExtra("mc");
        // This local shadows the cmd template field on purpose; the incoming command is only
        // parsed for its type, sta and note values.
        String cmd = intent.getStringExtra("cmd");
        Log.i("new log","cmd == " + cmd);

        if (box_name != null) {
            tv_title.setText(box_name);
        }
        // A missing extra or key leaves these null. They are defaulted to "" below so that the
        // equals calls in updataLayout cannot throw, and so the OK check treats an untouched
        // selection as empty.
        if (cmd != null) {
            type = JsonUtils.jsonStringToString(cmd, "type");
            sta = JsonUtils.jsonStringToString(cmd, "sta");
            note = JsonUtils.jsonStringToString(cmd, "note");
        }
        if (type == null) {
            type = "";
        }
        if (sta == null) {
            sta = "";
        }
        if (note == null) {
            note = "";
        }

        // The lists start empty and are filled later by the broadcast receiver.
        usbList = new ArrayList<>();
        localList = new ArrayList<>();
        sdList = new ArrayList<>();
        favoriteList = new ArrayList<>();

        fragmentList = new ArrayList<>();
        localFragment = MusicListFragment.newInstance(localList, music_mac);
        usbFragment = MusicListFragment.newInstance(usbList, music_mac);
        sdFragment = MusicListFragment.newInstance(sdList, music_mac);
        favoriteFragment = MusicListFragment.newInstance(favoriteList, music_mac);
        // Page order is local, SD, USB, favorite. titleList must follow the same order, because
        // the adapter pairs fragments and titles by index.
        fragmentList.add(localFragment);
        fragmentList.add(sdFragment);
        fragmentList.add(usbFragment);
        fragmentList.add(favoriteFragment);
        List<String> titleList = new ArrayList<>();
        titleList.add(getString(R.string.local));
        titleList.add("SD");
        titleList.add("USB");
        titleList.add(getString(R.string.collection));
        tab_title.setTabMode(TabLayout.MODE_FIXED);
        tab_title.addTab(tab_title.newTab().setText(titleList.get(0)));
        tab_title.addTab(tab_title.newTab().setText(titleList.get(1)));
        tab_title.addTab(tab_title.newTab().setText(titleList.get(2)));
        tab_title.addTab(tab_title.newTab().setText(titleList.get(3)));

        adapter = new ListFragmentPagerAdapter(getSupportFragmentManager(), fragmentList, titleList);
        vp_music_list.setAdapter(adapter);
        tab_title.setupWithViewPager(vp_music_list);

        // Without these calls, tapping a track would not update the selection.
        localFragment.setOnMusicClickListener(this);
        usbFragment.setOnMusicClickListener(this);
        sdFragment.setOnMusicClickListener(this);
        favoriteFragment.setOnMusicClickListener(this);

        // The receiver is registered before the list request is sent, so the reply cannot arrive
        // before anything is listening for it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConstantUtils.ACTION_NAME.UPDATE_MUSIC_LIST);
        BroadcastUtils.registerReceiver(myBroadcastReceiver, intentFilter);

        // The dialog stays up until the receiver gets a list reply carrying this device's mac.
        pDialog = new ProgressDialog(context);
        pDialog.setTitle(R.string.loading);
        pDialog.setMessage(getString(R.string.loading_tips));
        pDialog.show();
        SocketOperations.getMusicList(music_mac);
    }

    /**
     * This no-argument overload shares its name with Activity.findViewById(int). Every call inside
     * it resolves to the framework method because each one passes an id.
     */
    private void findViewById() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        btn_ok = (ImageView) findViewById(R.id.btn_ok);
        tab_title = (TabLayout) findViewById(R.id.tab_title);
        ll_playmode = (LinearLayout) findViewById(R.id.ll_playmode);
        vp_music_list = (ViewPager) findViewById(R.id.vp_music_list);
        sb_music_vol = (SeekBar) findViewById(R.id.sb_music_vol);
        rl_vol_tips = (RelativeLayout) findViewById(R.id.rl_vol_tips);
        tv_music_vol = (TextView) findViewById(R.id.tv_music_vol);
        ll_more = (LinearLayout) findViewById(R.id.ll_more);
        iv_more = (ImageView) findViewById(R.id.iv_more);
        tv_blue = (TextView) findViewById(R.id.tv_blue);
        tv_aux = (TextView) findViewById(R.id.tv_aux);
        tv_dlna = (TextView) findViewById(R.id.tv_dlna);
        iv_previous = (ImageView) findViewById(R.id.iv_previous);
        iv_play = (ImageView) findViewById(R.id.iv_play);
        iv_pause = (ImageView) findViewById(R.id.iv_pause);
        iv_next = (ImageView) findViewById(R.id.iv_next);
        iv_vol_add = (ImageView) findViewById(R.id.iv_vol_add);
        iv_vol_sub = (ImageView) findViewById(R.id.iv_vol_sub);
        iv_music_vol = (ImageView) findViewById(R.id.iv_music_vol);
        // Loading these needs context, which onCreate assigns before calling this method.
        animation_show = AnimationUtils.loadAnimation(context, R.anim.music_more_show);
        animation_hide = AnimationUtils.loadAnimation(context, R.anim.music_more_hide);
    }

    private void setListener() {
        btn_back.setOnClickListener(listener);
        btn_ok.setOnClickListener(listener);
        ll_playmode.setOnClickListener(listener);
        iv_more.setOnClickListener(listener);
        tv_blue.setOnClickListener(listener);
        tv_aux.setOnClickListener(listener);
        tv_dlna.setOnClickListener(listener);
        iv_previous.setOnClickListener(listener);
        iv_play.setOnClickListener(listener);
        iv_pause.setOnClickListener(listener);
        iv_next.setOnClickListener(listener);
        iv_vol_add.setOnClickListener(listener);
        iv_vol_sub.setOnClickListener(listener);
        // Releasing the bar commits the final position as the volume. For example, dropping it at
        // 35 sets type "volume" and sta "35", and updataLayout then parses the 35 and highlights
        // the volume icon.
        sb_music_vol.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                type = "volume";
                sta = bar.getProgress() + "";
                note = "";
                touching = false;
                updataLayout();
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                touching = true;
            }

            @Override
            public void onProgressChanged(SeekBar bar, int progress,
                                          boolean fromUser) {
                // Only changes made by a drag show the numeric tip. Programmatic setProgress calls
                // fire this callback while touching is false.
                if (touching) {
                    tv_music_vol.setText(progress + "");
                    if (rl_vol_tips.getVisibility() == View.GONE) {
                        rl_vol_tips.setVisibility(View.VISIBLE);
                    }
                    // Each change adds one to count and posts its own dismiss after 1500 ms. Three
                    // quick changes give count 3, and the tip disappears only when the third
                    // message brings count to 0, which is 1500 ms after the last change.
                    count ++;
                    tipsDismissHandler.sendEmptyMessageDelayed(0, 1500);

                }
            }
        });
        // Both listeners clear showing when their animation ends. The iv_more toggle ignores taps
        // while showing is true.
        animation_show.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Log.i("new log","onAnimationStart show");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                showing = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        animation_hide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Log.i("new log","onAnimationStart hide");

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The panel stays VISIBLE while the hide animation runs and is set to GONE only
                // here, so the iv_more toggle sees it as visible until the animation finishes.
                showing = false;
                ll_more.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_back:
                    finish();
                    break;
                case R.id.btn_ok:
                    // Only type and sta are checked here. A null or empty value shows the warning.
                    if (type == null || sta == null || type.isEmpty() || sta.isEmpty()) {
                        toast(R.string.you_have_not_select_any_behavior);
                        return;
                    }
                    // Each placeholder is replaced by the current value, and a null box name
                    // becomes "". For example, after the next button is pressed, [type] becomes
                    // play, [sta] becomes next and [note] becomes empty.
                    String complete_cmd = cmd.replace("[mac]", music_mac)
                            .replace("[type]", type).replace("[sta]", sta)
                            .replace("[note]", note).replace("[dev_mc]", box_name == null ? "" : box_name);

                    Intent intent = new Intent();
                    intent.putExtra("xh", xh);
                    intent.putExtra("operation", operation);
                    intent.putExtra("cmd", complete_cmd);
                    // The caller receives result code 1 along with xh, operation and the completed
                    // command.
                    setResult(1, intent);
                    finish();
                    break;
                case R.id.iv_more:
                    // Shows the extra-source panel when it is GONE and hides it when it is
                    // VISIBLE. The hide animation's end listener is what finally sets it back to
                    // GONE.
                    if (ll_more.getVisibility() == View.GONE && !showing) {
                        Log.i("new log","animation_show");
                        iv_more.setBackgroundResource(R.drawable.music_more_pressed);
                        ll_more.setVisibility(View.VISIBLE);
                        ll_more.setClickable(true);
                        ll_more.setFocusable(true);
                        ll_more.requestFocus();
                        ll_more.startAnimation(animation_show);
                    } else if (ll_more.getVisibility() == View.VISIBLE && !showing) {
                        iv_more.setBackgroundResource(R.drawable.music_more_normal);
                        Log.i("new log","animation_hide");
                        ll_more.setClickable(true);
                        ll_more.setFocusable(true);
                        ll_more.requestFocus();
                        ll_more.startAnimation(animation_hide);
                    }
                    break;
                case R.id.ll_playmode:
                    // Each tap advances one step and stores the mode's sta value. updataLayout
                    // then writes playmode again from sta, ending at the same index.
                    switch (playmode) {
                        case 0:
                            playmode = 1;
                            type = "play_mode";
                            sta = "sjbf";
                            note = "";
                            updataLayout();
                            break;
                        case 1:
                            playmode = 2;
                            type = "play_mode";
                            sta = "dqxf";
                            note = "";
                            updataLayout();
                            break;
                        case 2:
                            playmode = 3;
                            type = "play_mode";
                            sta = "xfbf";
                            note = "";
                            updataLayout();
                            break;
                        case 3:
                            playmode = 0;
                            type = "play_mode";
                            sta = "sxbf";
                            note = "";
                            updataLayout();
                            break;
                        default:
                            break;
                    }
                    break;
                // The three source buttons share type "store" and differ only in sta. updataLayout
                // turns the chosen label blue.
                case R.id.tv_blue:
                    type = "store";
                    sta = "bt";
                    note = "";
                    updataLayout();
                    break;
                case R.id.tv_aux:
                    type = "store";
                    sta = "aux";
                    note = "";
                    updataLayout();
                    break;
                case R.id.tv_dlna:
                    type = "store";
                    sta = "dlna";
                    note = "";
                    updataLayout();
                    break;
                // The transport buttons share type "play". Their fixed sta values are the ones
                // updataLayout checks before it falls back to treating sta as a track address.
                case R.id.iv_previous:
                    type = "play";
                    sta = "previous";
                    note = "";
                    updataLayout();
                    break;
                case R.id.iv_play:
                    type = "play";
                    sta = "play";
                    note = "";
                    updataLayout();
                    break;
                case R.id.iv_pause:
                    type = "play";
                    sta = "stop";
                    note = "";
                    updataLayout();
                    break;
                case R.id.iv_next:
                    type = "play";
                    sta = "next";
                    note = "";
                    updataLayout();
                    break;
                // "+" and "-" are relative steps and are stored literally. A numeric sta comes
                // only from the seek bar or from the incoming command.
                case R.id.iv_vol_add:
                    type = "volume";
                    sta = "+";
                    note = "";
                    updataLayout();
                    break;
                case R.id.iv_vol_sub:
                    type = "volume";
                    sta = "-";
                    note = "";
                    updataLayout();
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // This unregister pairs with the registration in onCreate, so the receiver cannot touch
        // views after the activity is gone.
        super.onDestroy();
        BroadcastUtils.unregisterReceiver(myBroadcastReceiver);
    }


    private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {

        // Reads the "music_list" object from the packet. Each of its LOCAL, SD, USB and FAVORITE
        // sections that is present refills the matching list and page, and a missing section
        // leaves that page as it was.
        @Override
        public void onReceive(Context context, Intent intent) {
            // 更新列表数据，首次进入和更新刷新列表时使用
            if (intent.getAction().equals(ConstantUtils.ACTION_NAME.UPDATE_MUSIC_LIST)) {
                String packetData = intent.getStringExtra("data");
                String music_list = JsonUtils.jsonStringToString(packetData, "music_list");
                String mac = JsonUtils.jsonStringToString(packetData, "mac");
                // Replies for other devices are dropped, and the progress dialog stays up.
                if (!mac.equals(music_mac)) return;
                fragmentList = new ArrayList<Fragment>();
                String localList_str = JsonUtils.jsonStringToString(music_list, "LOCAL");
                if (localList_str != null) {
                    List<Map<String, Object>> local_list = JsonUtils.jsonStringToList(localList_str, ConstantUtils.ENTITY_KEYWORD.MUSIC_LIST_KEYWORD, "list");
                    // Each source tags its Music entries with its own flag: 0 for local, 1 for SD,
                    // 2 for USB and 6 for favorite.
                    initList(local_list, MusicBehaviorActivity.this.localList, 0);
                    localFragment.updateList(MusicBehaviorActivity.this.localList);
                }
                String SDList_str = JsonUtils.jsonStringToString(music_list, "SD");
                if (SDList_str != null) {
                    List<Map<String, Object>> sd_list = JsonUtils.jsonStringToList(SDList_str, ConstantUtils.ENTITY_KEYWORD.MUSIC_LIST_KEYWORD, "list");
                    initList(sd_list, MusicBehaviorActivity.this.sdList, 1);
                    sdFragment.updateList(MusicBehaviorActivity.this.sdList);
                }

                String USBList_str = JsonUtils.jsonStringToString(music_list, "USB");
                if (USBList_str != null) {
                    List<Map<String, Object>> usb_list = JsonUtils.jsonStringToList(USBList_str, ConstantUtils.ENTITY_KEYWORD.MUSIC_LIST_KEYWORD, "list");
                    initList(usb_list, MusicBehaviorActivity.this.usbList, 2);
                    usbFragment.updateList(MusicBehaviorActivity.this.usbList);
                }
                String favoriteList_str = JsonUtils.jsonStringToString(music_list, "FAVORITE");
                if (favoriteList_str != null) {
                    List<Map<String, Object>> favorite_list = JsonUtils.jsonStringToList(favoriteList_str, ConstantUtils.ENTITY_KEYWORD.MUSIC_LIST_KEYWORD, "list");
                    initList(favorite_list, MusicBehaviorActivity.this.favoriteList, 6);
                    favoriteFragment.updateList(MusicBehaviorActivity.this.favoriteList);
                }
                // onCreate never redraws, so a track selected in the incoming command is
                // highlighted only here, once findMusic has lists to search.
                updataLayout();
                pDialog.dismiss();
            }
        }
    };

    /**
     * GONE 调度
     */
    private Handler tipsDismissHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each delayed message undoes one increment from onProgressChanged. Any message that
            // does not bring count to 0 leaves the tip showing.
            switch (msg.what) {
                case 0:
                    count --;
                    if (count == 0) {
                        rl_vol_tips.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };

    /**
     * Clears the target and refills it in place, so a fragment holding the same list object sees
     * the new items. An empty source list leaves it empty, and the flag is passed to each Music
     * unchanged.
     */
    public void initList(List<Map<String, Object>> music_list, List<Music> list, int flag) {
        list.clear();
        for (int i = 0; i < music_list.size(); i++) {
            Map<String, Object> map = music_list.get(i);
            Music music = new Music(map, flag);
            list.add(music);
        }
    }

    @Override
    public void onClick(Music music) {
        setMusic(music);

    }

    /**
     * Stores the track's data as sta and its name as note. findMusic later matches that same data
     * value against every list to mark the playing row.
     */
    public void setMusic(Music music) {
        type = "play";
        sta = music.getData();
        note = music.getName();
        updataLayout();
    }

    /**
     * 根据cmd 对界面进行更新
     */

    public void updataLayout() {
        // initLayout runs first and clears all highlights, so at most one control appears selected
        // once the branch below has run.
        initLayout();
        if (type.equals("play")) {
            if (sta.equals("play")) {
                iv_play.setImageResource(R.drawable.music_play_selected);
            } else if (sta.equals("stop")) {
                iv_pause.setImageResource(R.drawable.music_pause_selected);
            } else if (sta.equals("previous")) {
                iv_previous.setImageResource(R.drawable.music_play_previous_selected);
            } else if (sta.equals("next")) {
                iv_next.setImageResource(R.drawable.music_play_next_selected);
            } else {  // 选中的是具体的播放音乐
                // Any play sta that is not a transport word is taken to be a track address and
                // searched for across all four lists.
                findMusic(sta);
            }
        } else if (type.equals("play_mode")) {
            // playmode is synced to sta here so the next ll_playmode tap continues from this mode.
            // An incoming "dqxf", for example, sets playmode to 2, and the next tap selects xfbf.
            if (sta.equals("sxbf")) {
                playmode = 0;
                ll_playmode.getChildAt(0).setBackgroundResource(R.drawable.music_play_order_selected);
                ((TextView) (ll_playmode.getChildAt(1))).setText(R.string.playmode_order);
            } else if (sta.equals("sjbf")) {
                playmode = 1;
                ll_playmode.getChildAt(0).setBackgroundResource(R.drawable.music_play_random_selected);
                ((TextView) (ll_playmode.getChildAt(1))).setText(R.string.playmode_random);
            } else if (sta.equals("dqxf")) {
                playmode = 2;
                ll_playmode.getChildAt(0).setBackgroundResource(R.drawable.music_play_single_selected);
                ((TextView) (ll_playmode.getChildAt(1))).setText(R.string.playmode_single);
            } else if (sta.equals("xfbf")) {
                playmode = 3;
                ll_playmode.getChildAt(0).setBackgroundResource(R.drawable.music_play_circle_selected);
                ((TextView) (ll_playmode.getChildAt(1))).setText(R.string.playmode_circle);
            }
        } else if (type.equals("volume")) {
            if (sta.equals("+")) {
                iv_vol_add.setImageResource(R.drawable.music_volume_add_selected);
            } else if (sta.equals("-")) {
                iv_vol_sub.setImageResource(R.drawable.music_volume_sub_selected);
            } else {
                // A non-numeric sta makes Integer.valueOf throw. The exception is caught and
                // logged, and the seek bar and icon are left unchanged.
                try {
                    sb_music_vol.setProgress(Integer.valueOf(sta));
                    iv_music_vol.setBackgroundResource(R.drawable.music_volume_selected);
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (type.equals("store")) {
            if (sta.equals("aux")) {
                tv_aux.setTextColor(Color.parseColor("#008aff"));
            } else if (sta.equals("bt")) {
                tv_blue.setTextColor(Color.parseColor("#008aff"));
            }else if (sta.equals("dlna")) {
                tv_dlna.setTextColor(Color.parseColor("#008aff"));
            }
        }
    }

    public void initLayout() {
        // Restores the unselected icon and label for the current playmode. updataLayout then
        // overrides them with the selected variant only when type is play_mode.
        switch (playmode) {
            case 0:
                ll_playmode.getChildAt(0).setBackgroundResource(R.drawable.music_play_order);
                ((TextView) (ll_playmode.getChildAt(1))).setText(R.string.playmode_order);
                break;
            case 1:
                ll_playmode.getChildAt(0).setBackgroundResource(R.drawable.music_play_random);
                ((TextView) (ll_playmode.getChildAt(1))).setText(R.string.playmode_random);
                break;
            case 2:
                ll_playmode.getChildAt(0).setBackgroundResource(R.drawable.music_play_single);
                ((TextView) (ll_playmode.getChildAt(1))).setText(R.string.playmode_single);
                break;
            case 3:
                ll_playmode.getChildAt(0).setBackgroundResource(R.drawable.music_play_circle);
                ((TextView) (ll_playmode.getChildAt(1))).setText(R.string.playmode_circle);
                break;
            default:
                break;
        }

        // The remaining controls are reset to their normal look, and each page is given "-1" as
        // its playing id. findMusic sets a real id afterwards if a track matches.
        iv_music_vol.setBackgroundResource(R.drawable.music_volume);
        tv_blue.setTextColor(Color.parseColor("#ffffff"));
        tv_aux.setTextColor(Color.parseColor("#ffffff"));
        tv_dlna.setTextColor(Color.parseColor("#ffffff"));
        iv_play.setImageResource(R.drawable.music_play);
        iv_pause.setImageResource(R.drawable.music_pause);
        iv_previous.setImageResource(R.drawable.music_play_previous);
        iv_next.setImageResource(R.drawable.music_play_next);
        iv_vol_add.setImageResource(R.drawable.music_volume_add);
        iv_vol_sub.setImageResource(R.drawable.music_volume_sub);
        localFragment.setPlayingId("-1");
        sdFragment.setPlayingId("-1");
        usbFragment.setPlayingId("-1");
        favoriteFragment.setPlayingId("-1");
    }

    /**
     * Scans all four lists independently, so a track present in two lists, such as local and
     * favorite, is marked in both pages. Within one list, a later match overrides an earlier one,
     * and when nothing matches every page keeps "-1".
     */
    private void findMusic(String addr) {
        for (int i = 0; i < localList.size(); i++) {
            Music music = localList.get(i);
            if (addr.equals(music.getData())) {
                localFragment.setPlayingId(music.getId());
            }
        }
        for (int i = 0; i < sdList.size(); i++) {
            Music music = sdList.get(i);
            if (addr.equals(music.getData())) {
                sdFragment.setPlayingId(music.getId());
            }
        }
        for (int i = 0; i < usbList.size(); i++) {
            Music music = usbList.get(i);
            if (addr.equals(music.getData())) {
                usbFragment.setPlayingId(music.getId());
            }
        }
        for (int i = 0; i < favoriteList.size(); i++) {
            Music music = favoriteList.get(i);
            if (addr.equals(music.getData())) {
                favoriteFragment.setPlayingId(music.getId());
            }
        }
    }
}

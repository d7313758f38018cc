/*
 * Shows the music library of one networked music box, chosen by the MAC passed in the "mac" extra,
 * and sends play, source, mode and volume commands for that box through SocketOperations. onCreate
 * builds four MusicListFragment tabs, registers a receiver and requests the box's track list. A
 * list broadcast refills the four Music lists and then asks for the box's status, and the status
 * broadcast updates the play button, title, volume, play mode and current source and closes the
 * loading dialog. Searching, swipe gestures, the more panel and choosing another box all go
 * through the shared music_mac.
 */
package com.cyterel.smarthome.music.activity;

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
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyterel.smarthome.BaseActivity;
import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.utils.BroadcastUtils;
import com.cyterel.smarthome.app.utils.ConstantUtils;
import com.cyterel.smarthome.app.utils.JsonUtils;
import com.cyterel.smarthome.app.utils.SharedPreferencesUtils;
import com.cyterel.smarthome.app.utils.SocketOperations;
import com.cyterel.smarthome.device.adapter.ListFragmentPagerAdapter;
import com.cyterel.smarthome.device.entity.Device;
import com.cyterel.smarthome.music.entity.Music;
import com.cyterel.smarthome.music.fragment.MusicListFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Fragments report taps on a track through onClick(Music), so every tab shares one path for
 * choosing a source and starting playback.
 */
public class MusicListActivity extends BaseActivity implements MusicListFragment.OnMusicClickListener {

    private Context context;
    private TextView tv_title;
    private ImageView btn_back;
    private ImageView btn_chose;
    private TabLayout tab_title;
    private LinearLayout ll_playmode;
    private ViewPager vp_music_list;
    private SeekBar sb_music_vol;
    private ImageView iv_music_image;
    private TextView tv_musci_title;
    private ImageView iv_music_play;
    private LinearLayout ll_playing_music;
    private RelativeLayout rl_vol_tips;
    private TextView tv_music_vol;
    private ImageView iv_music_search;

    private ListFragmentPagerAdapter adapter;
    private List<Fragment> fragmentList;
    private MusicListFragment usbFragment;
    private MusicListFragment localFragment;
    private MusicListFragment favoriteFragment;
    private MusicListFragment sdFragment;

    private List<Device> musicBoxList;
    /**
     * MAC of the box being controlled. Every command, every broadcast filter and every fragment
     * uses it, and onActivityResult can replace it at runtime.
     */
    private String music_mac;

    /**
     * One list per source, filled by initList with the flag it passes: local 0, sd 1, usb 2,
     * favorite 6.
     */
    private ArrayList<Music> usbList;
    private ArrayList<Music> localList;
    private ArrayList<Music> sdList;
    private ArrayList<Music> favoriteList;
    /**
     * This list is handed to searchAdapter, so search() must change it in place and never replace
     * it, or the adapter would keep showing the old list.
     */
    private List<Music> searchResult;

    private LinearLayout ll_search_music;
    private TextView tv_cancle_search;
    private EditText et_search_keyword;
    private ListView lv_search_result;
    /**
     * Fragment of the source the box reports as playing. Swipe gestures use it for previous and
     * next when the mode is not random.
     */
    private MusicListFragment curFragment;
    private LinearLayout ll_more;
    private ImageView iv_more;
    private Animation animation_show;
    private Animation animation_hide;
    private TextView tv_blue;
    private TextView tv_aux;
    private TextView tv_dlna;
    private ProgressDialog pDialog;

    /**
     * Reflects only the last status push. The play button sends a command and waits for the next
     * push instead of changing this itself.
     */
    private boolean isPlaying = false;

    private MusicAdapter searchAdapter;

    private GestureDetector mGestureDetector;

    private Animation music_image_animate;

    /**
     * The click cycle moves it 0→1→2→3→0, and each status push replaces it with the box's
     * ex_PlayMode.
     */
    private int playmode = 0;//0:顺序播放，1：随机播放，2：单曲播放，3循环播放
    /**
     * Number of hide messages still queued for the volume tip. The tip is hidden only when this
     * count drops back to zero.
     */
    private int count = 0; //计数器

    /**
     * True only while the user is dragging the seek bar, so setProgress calls made by status
     * pushes neither show the tip nor queue hide messages.
     */
    private boolean touching = false;

    /**
     * Guards the more panel against starting a new animation while one is running. Both animation
     * listeners clear it when their animation ends.
     */
    private boolean showing = false;

    /**
     * Without a "mac" extra the activity finishes before any view or receiver is set up. Otherwise
     * it wires the UI, builds the tabs, registers for list and status broadcasts, shows a loading
     * dialog and requests the track list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_list);

        context = this;
        music_mac = getIntent().getStringExtra("mac");
        if (music_mac == null) {
            finish();
            return;
        }

        // context must already be set here, because findViewById loads the more-panel animations
        // with it. Views and animations must exist before setListener attaches listeners to them.
        findViewById();
        setListener();


        // Searches the known music boxes for the one whose MAC matches and shows its name. If none
        // matches, the title keeps its layout text.
        musicBoxList = MyApplication.getInstance().getMusicBoxList();
        for (int i = 0; i < musicBoxList.size(); i++) {
            Device device = musicBoxList.get(i);
            if (device.getDev_mac().equals(music_mac)) {
                tv_title.setText(device.getDev_mc());
                break;
            }
        }

        usbList = new ArrayList<Music>();
        localList = new ArrayList<Music>();
        sdList = new ArrayList<Music>();
        favoriteList = new ArrayList<Music>();
        searchResult = new ArrayList<Music>();

        music_image_animate = AnimationUtils.loadAnimation(context, R.anim.music_iamge_rotate);

        searchAdapter = new MusicAdapter(searchResult);
        lv_search_result.setAdapter(searchAdapter);


        // The add order fixes the tab positions (local 0, SD 1, USB 2, favorite 3). onPageSelected
        // and the status handler's setCurrentItem calls both rely on these positions.
        fragmentList = new ArrayList<Fragment>();
        localFragment = MusicListFragment.newInstance(localList, music_mac);
        usbFragment = MusicListFragment.newInstance(usbList, music_mac);
        sdFragment = MusicListFragment.newInstance(sdList, music_mac);
        favoriteFragment = MusicListFragment.newInstance(favoriteList, music_mac);
        fragmentList.add(localFragment);
        fragmentList.add(sdFragment);
        fragmentList.add(usbFragment);
        fragmentList.add(favoriteFragment);

        List<String> curTitles = new ArrayList<String>();
        curTitles.add(getString(R.string.local));
        curTitles.add("SD");
        curTitles.add("USB");
        curTitles.add(getString(R.string.collection));

        tab_title.setTabMode(TabLayout.MODE_FIXED);
        tab_title.addTab(tab_title.newTab().setText(curTitles.get(0)));
        tab_title.addTab(tab_title.newTab().setText(curTitles.get(1)));
        tab_title.addTab(tab_title.newTab().setText(curTitles.get(2)));
        tab_title.addTab(tab_title.newTab().setText(curTitles.get(3)));
        adapter = new ListFragmentPagerAdapter(getSupportFragmentManager(), fragmentList, curTitles);
        vp_music_list.setAdapter(adapter);
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, so the adapter's
        // titles, not only the tabs added above, decide what is shown.
        tab_title.setupWithViewPager(vp_music_list);

        vp_music_list.addOnPageChangeListener(pagerChangerListener);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConstantUtils.ACTION_NAME.UPDATE_MUSIC_LIST);
        intentFilter.addAction(ConstantUtils.ACTION_NAME.PUSH_MUSIC_STA);
        // The receiver is registered before the list request below is sent, so a reply broadcast
        // that arrives afterwards finds it listening.
        BroadcastUtils.registerReceiver(myBroadcastReceiver, intentFilter);

        localFragment.setOnMusicClickListener(this);
        usbFragment.setOnMusicClickListener(this);
        sdFragment.setOnMusicClickListener(this);
        favoriteFragment.setOnMusicClickListener(this);

        pDialog = new ProgressDialog(this);
        pDialog.setTitle(R.string.loading);
        pDialog.setMessage(getString(R.string.loading_tips));
        // The dialog stays open through the list reply and is dismissed only when the status push
        // that follows it is handled.
        pDialog.show();

        // Starts the chain: the list reply triggers getMusicSta, and the status reply fills in the
        // player bar.
        SocketOperations.getMusicList(music_mac);


    }

    /**
     * One shared click listener serves the buttons. Separate listeners cover the gesture bar, the
     * volume bar, the search box, the search results and the two panel animations.
     */
    private void setListener() {
        btn_back.setOnClickListener(listener);
        btn_chose.setOnClickListener(listener);

        iv_music_search.setOnClickListener(listener);

        ll_playmode.setOnClickListener(listener);

        iv_music_play.setOnClickListener(listener);
        tv_cancle_search.setOnClickListener(listener);
        iv_more.setOnClickListener(listener);
        tv_blue.setOnClickListener(listener);
        tv_aux.setOnClickListener(listener);
        tv_dlna.setOnClickListener(listener);

        mGestureDetector = new GestureDetector(this, new MyOnGestureListener());
        ll_playing_music.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every touch on the playing bar is passed to the gesture detector. Returning true
                // for ACTION_DOWN is what makes the later move and up events reach this listener,
                // and without them no fling would be detected.
                if (MusicListActivity.this.mGestureDetector != null) {
                    MusicListActivity.this.mGestureDetector.onTouchEvent(event);

                }

                //注意返回值
                //你必须在这里返回true
                return true;
            }
        });

        sb_music_vol.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The volume goes to the box only once, when the drag ends, with the bar's
                // progress as a decimal string. Intermediate values only update the on-screen tip.
                SocketOperations.controlMusic("volume", seekBar.getProgress() + "", music_mac);

                touching = false;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                touching = true;
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Each user change shows the tip and queues one delayed hide, so the tip
                // disappears 1.5 s after the last change. For example, with changes at 0, 0.5 and
                // 1.0 s, count rises to 3 and the hides at 1.5, 2.0 and 2.5 s bring it to 2, 1 and
                // then 0, which hides the tip.
                if (touching) {
                    tv_music_vol.setText(progress + "");

                    if (rl_vol_tips.getVisibility() == View.GONE) {
                        rl_vol_tips.setVisibility(View.VISIBLE);
                    }
                    count++;
                    tipsDismissHandler.sendEmptyMessageDelayed(0, 1500);

                }
            }
        });


        et_search_keyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs a full search on every keystroke and then refreshes the adapter, because
                // search() rewrites the list the adapter shares.
                search(s.toString());
                searchAdapter.notifyDataSetChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        lv_search_result.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The Music flag picks the source command in the same way as onClick(Music). A
                // flag outside 0, 1, 2 and 6 sends no source command, only play.
                Music music = searchResult.get(position);
                switch (music.getFlag()) {
                    case 0:
                        SocketOperations.controlMusic("store", "local", music_mac);
                        break;
                    case 1:
                        SocketOperations.controlMusic("store", "sd", music_mac);
                        break;
                    case 2:
                        SocketOperations.controlMusic("store", "usb", music_mac);
                        break;
                    case 6:
                        SocketOperations.controlMusic("store", "doc", music_mac);
                        break;
                }
                // The play command carries the track id and is sent after the source command, so
                // the id is read against the source just selected.
                SocketOperations.controlMusic("play", music.getId(), music_mac);
                // Closing the panel clears the results and hides the keyboard, matching the cancel
                // button.
                searchResult.clear();
                searchAdapter.notifyDataSetChanged();
                ll_search_music.setVisibility(View.GONE);
                ((InputMethodManager) MusicListActivity.this.context.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
            }
        });

        // The show animation only clears the guard. The panel was already made visible before it
        // started.
        animation_show.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Log.i("new log", "onAnimationStart show");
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
                Log.i("new log", "onAnimationStart hide");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The panel becomes GONE only when the hide animation finishes, so it stays
                // visible while it slides out.
                showing = false;
                ll_more.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 初始化控件
     */
    private void findViewById() {
        // Looks up every view from activity_music_list and loads the two panel animations. Each
        // cast must match the view type declared in the layout, or it fails at runtime.
        tv_title = (TextView) findViewById(R.id.tv_title);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        iv_music_search = (ImageView) findViewById(R.id.iv_music_search);
        btn_chose = (ImageView) findViewById(R.id.btn_chose);
        tab_title = (TabLayout) findViewById(R.id.tab_title);
        ll_playmode = (LinearLayout) findViewById(R.id.ll_playmode);
        vp_music_list = (ViewPager) findViewById(R.id.vp_music_list);
        sb_music_vol = (SeekBar) findViewById(R.id.sb_music_vol);
        iv_music_image = (ImageView) findViewById(R.id.iv_music_image);
        tv_musci_title = (TextView) findViewById(R.id.tv_musci_title);
        iv_music_play = (ImageView) findViewById(R.id.iv_music_play);
        ll_playing_music = (LinearLayout) findViewById(R.id.ll_playing_music);
        rl_vol_tips = (RelativeLayout) findViewById(R.id.rl_vol_tips);
        tv_music_vol = (TextView) findViewById(R.id.tv_music_vol);
        ll_search_music = (LinearLayout) findViewById(R.id.ll_search_music);
        tv_cancle_search = (TextView) findViewById(R.id.tv_cancle_search);
        et_search_keyword = (EditText) findViewById(R.id.et_search_keyword);
        lv_search_result = (ListView) findViewById(R.id.lv_search_result);
        ll_more = (LinearLayout) findViewById(R.id.ll_more);
        iv_more = (ImageView) findViewById(R.id.iv_more);
        tv_blue = (TextView) findViewById(R.id.tv_blue);
        tv_aux = (TextView) findViewById(R.id.tv_aux);
        tv_dlna = (TextView) findViewById(R.id.tv_dlna);
        animation_show = AnimationUtils.loadAnimation(context, R.anim.music_more_show);
        animation_hide = AnimationUtils.loadAnimation(context, R.anim.music_more_hide);
    }


    /**
     * 初始化列表数据
     */
    public void initList(List<Map<String, Object>> maps, List<Music> list, int flag) {
        // Clears the target list and refills it in place, stamping each Music with flag. Empty
        // maps therefore leave the list empty, and because the same list object is kept, anything
        // holding a reference to it sees the new contents.
        list.clear();
        for (int i = 0; i < maps.size(); i++) {
            Map<String, Object> map = maps.get(i);
            Music music = new Music(map, flag);
            list.add(music);
        }
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Commands here do not change local state. Only the play-mode cycle updates the UI
            // right away, and a status push later overwrites it with the box's value.
            switch (v.getId()) {
                case R.id.btn_back:
                    finish();
                    break;
                case R.id.btn_chose:
                    Intent intent = new Intent(MusicListActivity.this, ChoseMusicBoxActivity.class);
                    intent.putExtra("mac", music_mac);
                    // Request code 1 is the one onActivityResult checks before switching boxes.
                    startActivityForResult(intent, 1);
                    break;
                case R.id.iv_music_search:
                    ll_search_music.setVisibility(View.VISIBLE);
                    et_search_keyword.requestFocus();
                    ((InputMethodManager) MusicListActivity.this.context.getSystemService(Context.INPUT_METHOD_SERVICE))
                            .toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                    break;
                case R.id.ll_playmode:
                    // Each case moves to the next mode, updates the icon (child 0) and the label
                    // (child 1) of ll_playmode, and sends that step's mode string to the box.
                    switch (playmode) {
                        case 0:
                            //切换为随机播放
                            playmode = 1;
                            ll_playmode.getChildAt(0).setBackgroundResource(R.drawable.music_play_random);
                            ((TextView) ll_playmode.getChildAt(1)).setText(R.string.playmode_random);
                            SocketOperations.controlMusic("play_mode", "sjbf", music_mac);
                            break;
                        case 1:
                            //切换为单曲播放
                            playmode = 2;
                            ll_playmode.getChildAt(0).setBackgroundResource(R.drawable.music_play_single);
                            ((TextView) ll_playmode.getChildAt(1)).setText(R.string.playmode_single);
                            SocketOperations.controlMusic("play_mode", "dqxf", music_mac);
                            break;
                        case 2:
                            //切换为循环播放
                            playmode = 3;
                            ll_playmode.getChildAt(0).setBackgroundResource(R.drawable.music_play_circle);
                            ((TextView) ll_playmode.getChildAt(1)).setText(R.string.playmode_circle);
                            SocketOperations.controlMusic("play_mode", "xfbf", music_mac);
                            break;
                        case 3:
                            //切换为顺序播放
                            playmode = 0;
                            ll_playmode.getChildAt(0).setBackgroundResource(R.drawable.music_play_order);
                            ((TextView) ll_playmode.getChildAt(1)).setText(R.string.playmode_order);
                            SocketOperations.controlMusic("play_mode", "sxbf", music_mac);
                            break;
                    }
                    break;
                case R.id.iv_music_play:
                    // Sends stop while the box is reported playing and play otherwise. The icon
                    // changes only when the next status push arrives.
                    if (isPlaying) {
                        SocketOperations.controlMusic("play", "stop", music_mac);
                    } else {
                        SocketOperations.controlMusic("play", "play", music_mac);
                    }
                    break;
                case R.id.tv_cancle_search:
                    // Clearing the shared list before notifying the adapter empties the results,
                    // so reopening search starts blank until the next keystroke.
                    searchResult.clear();
                    searchAdapter.notifyDataSetChanged();
                    ll_search_music.setVisibility(View.GONE);
                    ((InputMethodManager) MusicListActivity.this.context.getSystemService(Context.INPUT_METHOD_SERVICE))
                            .toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
                    break;
                case R.id.iv_more:
                    // Visibility decides the direction: GONE opens the panel and VISIBLE starts
                    // the hide animation. A tap while an animation runs falls through both
                    // branches when showing is set.
                    if (ll_more.getVisibility() == View.GONE && !showing) {
                        Log.i("new log", "animation_show");
                        iv_more.setBackgroundResource(R.drawable.music_more_pressed);
                        ll_more.setVisibility(View.VISIBLE);
                        ll_more.setClickable(true);
                        ll_more.setFocusable(true);
                        ll_more.requestFocus();
                        ll_more.startAnimation(animation_show);
                    } else if (ll_more.getVisibility() == View.VISIBLE && !showing) {
                        iv_more.setBackgroundResource(R.drawable.music_more_normal);
                        Log.i("new log", "animation_hide");
                        ll_more.setClickable(true);
                        ll_more.setFocusable(true);
                        ll_more.requestFocus();
                        ll_more.startAnimation(animation_hide);
                    }
                    break;
                case R.id.tv_blue:
                    // Bluetooth, aux and dlna are chosen with the same "store" command as the list
                    // sources. The highlight changes only after the box reports the new source.
                    SocketOperations.controlMusic("store", "bt", music_mac);
                    break;
                case R.id.tv_aux:
                    SocketOperations.controlMusic("store", "aux", music_mac);
                    break;
                case R.id.tv_dlna:
                    SocketOperations.controlMusic("store", "dlna", music_mac);
                    break;
            }
        }
    };

    private ViewPager.OnPageChangeListener pagerChangerListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Each swipe or tap to a tab tells the box to switch to that source. Tab 3 maps to
            // "doc", the same value used for favorite tracks with flag 6.
            switch (position) {
                case 0:
                    SocketOperations.controlMusic("store", "local", music_mac);
                    break;
                case 1:
                    SocketOperations.controlMusic("store", "sd", music_mac);
                    break;
                case 2:
                    SocketOperations.controlMusic("store", "usb", music_mac);
                    break;
                case 3:
                    SocketOperations.controlMusic("store", "doc", music_mac);
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Both actions carry a JSON string in "data" and are ignored unless its "mac" equals
            // music_mac, since broadcasts for other boxes arrive here too.
            String action = intent.getAction();
            if (action.equals(ConstantUtils.ACTION_NAME.UPDATE_MUSIC_LIST)) {
                String data = intent.getStringExtra("data");
                String musicList = JsonUtils.jsonStringToString(data, "music_list");
                if (!JsonUtils.jsonStringToString(data, "mac").equals(music_mac)) {
                    return;
                }

                // Each source key is optional. A missing key leaves that list and its fragment
                // unchanged, so a partial reply updates only the sources it names.
                String local = JsonUtils.jsonStringToString(musicList, "LOCAL");
                if (local != null) {
                    List<Map<String, Object>> localMusics = JsonUtils.jsonStringToList(local, ConstantUtils.ENTITY_KEYWORD.MUSIC_LIST_KEYWORD, "list");
                    initList(localMusics, localList, 0);
                    localFragment.updateList(localList);
                }
                String sd = JsonUtils.jsonStringToString(musicList, "SD");
                if (sd != null) {
                    List<Map<String, Object>> sdMusics = JsonUtils.jsonStringToList(sd, ConstantUtils.ENTITY_KEYWORD.MUSIC_LIST_KEYWORD, "list");
                    initList(sdMusics, sdList, 1);
                    sdFragment.updateList(sdList);
                }

                String usb = JsonUtils.jsonStringToString(musicList, "USB");
                if (usb != null) {
                    List<Map<String, Object>> usbMusics = JsonUtils.jsonStringToList(usb, ConstantUtils.ENTITY_KEYWORD.MUSIC_LIST_KEYWORD, "list");
                    initList(usbMusics, usbList, 2);
                    usbFragment.updateList(usbList);
                }
                String favorite = JsonUtils.jsonStringToString(musicList, "FAVORITE");
                if (favorite != null) {
                    List<Map<String, Object>> favoriteMusics = JsonUtils.jsonStringToList(favorite, ConstantUtils.ENTITY_KEYWORD.MUSIC_LIST_KEYWORD, "list");
                    initList(favoriteMusics, favoriteList, 6);
                    favoriteFragment.updateList(favoriteList);
                }

                // The status request follows every list update, so the playing marker and current
                // tab are applied to the freshly loaded lists.
                SocketOperations.getMusicSta(music_mac);
            } else if (action.equals(ConstantUtils.ACTION_NAME.PUSH_MUSIC_STA)) {
                String data = intent.getStringExtra("data");
                String mac = JsonUtils.jsonStringToString(data, "mac");
                Log.i("new log", "mac == " + mac + "music_mac == " + music_mac);
                if (!mac.equals(music_mac)) {
                    return;
                }
                // Integer.valueOf on the volume, mode or source values throws on text that is not
                // a number. The catch logs it and still dismisses the dialog, but any status
                // fields after the failing one are not applied.
                try {
                    String music_sta = JsonUtils.jsonStringToString(data, "music_sta");
                    String playing = JsonUtils.jsonStringToString(music_sta, "playing");

                    // Only the string "1" counts as playing. A missing or different value shows
                    // the play icon and stops the cover rotation.
                    if (playing != null && playing.equals("1")) {
                        isPlaying = true;
                        iv_music_play.setBackgroundResource(R.drawable.music_pause);
                        if (music_image_animate != null) {
                            iv_music_image.startAnimation(music_image_animate);
                        }
                    } else {
                        isPlaying = false;
                        iv_music_play.setBackgroundResource(R.drawable.music_play);
                        iv_music_image.clearAnimation();

                    }

                    String name = JsonUtils.jsonStringToString(music_sta, "name");
                    if (name != null) {
                        tv_musci_title.setText(name);
                    }

                    String ex_VolumeCur = JsonUtils.jsonStringToString(music_sta, "ex_VolumeCur");
                    Log.i("abc", "ex_VolumeCur == " + ex_VolumeCur);
                    if (ex_VolumeCur != null) {
                        // Set while touching is false, so this update neither shows the volume tip
                        // nor schedules a hide.
                        sb_music_vol.setProgress(Integer.valueOf(ex_VolumeCur));
                        tv_music_vol.setText(ex_VolumeCur + "");
                    }

                    String ex_PlayMode = JsonUtils.jsonStringToString(music_sta, "ex_PlayMode");
                    if (ex_PlayMode != null) {
                        // Replaces the local mode even when the user has just cycled it, so the
                        // box's value always wins.
                        playmode = Integer.valueOf(ex_PlayMode);
                        switch (playmode) {
                            case 0:
                                //切换为顺序播放
                                ll_playmode.getChildAt(0).setBackgroundResource(R.drawable.music_play_order);
                                ((TextView) ll_playmode.getChildAt(1)).setText(R.string.playmode_order);
                                break;
                            case 1:
                                //切换为随机播放
                                ll_playmode.getChildAt(0).setBackgroundResource(R.drawable.music_play_random);
                                ((TextView) ll_playmode.getChildAt(1)).setText(R.string.playmode_random);
                                break;
                            case 2:
                                //切换为单曲播放
                                ll_playmode.getChildAt(0).setBackgroundResource(R.drawable.music_play_single);
                                ((TextView) ll_playmode.getChildAt(1)).setText(R.string.playmode_single);

                                break;
                            case 3:
                                //切换为循环播放
                                ll_playmode.getChildAt(0).setBackgroundResource(R.drawable.music_play_circle);
                                ((TextView) ll_playmode.getChildAt(1)).setText(R.string.playmode_circle);
                                break;
                        }
                    }

                    String musicId = JsonUtils.jsonStringToString(music_sta, "musicid");
                    String ex_FlagLocal = JsonUtils.jsonStringToString(music_sta, "ex_FlagLocal");
                    // Both the source flag and the track id must be present. Otherwise the current
                    // tab, the highlight and curFragment are left as they were.
                    if (ex_FlagLocal != null && musicId != null) {
                        // Flags 0, 1, 2 and 6 are list sources: they select a tab, mark the
                        // playing track and clear all three external highlights. Flags 3, 4 and 5
                        // (aux, dlna, bluetooth) only highlight their own label and leave
                        // curFragment unchanged.
                        switch (Integer.valueOf(ex_FlagLocal)) {
                            case 0:
                                //local
                                curFragment = localFragment;
                                // If this changes the page, ViewPager calls onPageSelected, which
                                // sends a "store" command for that tab back to the box.
                                vp_music_list.setCurrentItem(0);
                                localFragment.setPlayingId(musicId);
                                tv_blue.setTextColor(Color.parseColor("#ffffff"));
                                tv_aux.setTextColor(Color.parseColor("#ffffff"));
                                tv_dlna.setTextColor(Color.parseColor("#ffffff"));
                                break;
                            case 1:
                                //sd
                                curFragment = sdFragment;
                                vp_music_list.setCurrentItem(1);
                                sdFragment.setPlayingId(musicId);
                                tv_blue.setTextColor(Color.parseColor("#ffffff"));
                                tv_aux.setTextColor(Color.parseColor("#ffffff"));
                                tv_dlna.setTextColor(Color.parseColor("#ffffff"));
                                break;
                            case 2:
                                //usb
                                curFragment = usbFragment;
                                vp_music_list.setCurrentItem(2);
                                usbFragment.setPlayingId(musicId);
                                tv_blue.setTextColor(Color.parseColor("#ffffff"));
                                tv_aux.setTextColor(Color.parseColor("#ffffff"));
                                tv_dlna.setTextColor(Color.parseColor("#ffffff"));
                                break;
                            case 3:
                                //aux
                                tv_blue.setTextColor(Color.parseColor("#ffffff"));
                                tv_aux.setTextColor(Color.parseColor("#00a8ff"));
                                tv_dlna.setTextColor(Color.parseColor("#ffffff"));
                                break;
                            case 4:
                                //dlna
                                tv_blue.setTextColor(Color.parseColor("#ffffff"));
                                tv_aux.setTextColor(Color.parseColor("#ffffff"));
                                tv_dlna.setTextColor(Color.parseColor("#00a8ff"));
                                break;
                            case 5:
                                //blue
                                tv_blue.setTextColor(Color.parseColor("#00a8ff"));
                                tv_aux.setTextColor(Color.parseColor("#ffffff"));
                                tv_dlna.setTextColor(Color.parseColor("#ffffff"));
                                break;
                            case 6:
                                //collection
                                curFragment = favoriteFragment;
                                vp_music_list.setCurrentItem(3);
                                favoriteFragment.setPlayingId(musicId);
                                tv_blue.setTextColor(Color.parseColor("#ffffff"));
                                tv_aux.setTextColor(Color.parseColor("#ffffff"));
                                tv_dlna.setTextColor(Color.parseColor("#ffffff"));
                                break;
                        }
                    }

                    // Dismissing here, after the status is applied, ends the loading dialog shown
                    // by onCreate or by a box switch.
                    pDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("new log", e.toString());
                    pDialog.dismiss();
                }

            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops list and status updates from reaching a destroyed activity.
        BroadcastUtils.unregisterReceiver(myBroadcastReceiver);
    }

    @Override
    public void onClick(Music music) {
        // Called by a fragment when a track is tapped. It first selects the source matching the
        // track's flag and then plays it by id, using the same mapping as the search-result click.
        switch (music.getFlag()) {
            case 0:
                SocketOperations.controlMusic("store", "local", music_mac);
                break;
            case 1:
                SocketOperations.controlMusic("store", "sd", music_mac);
                break;
            case 2:
                SocketOperations.controlMusic("store", "usb", music_mac);
                break;
            case 6:
                SocketOperations.controlMusic("store", "doc", music_mac);
                break;
        }
        SocketOperations.controlMusic("play", music.getId(), music_mac);
    }

    /**
     * 根据关键字进行搜索
     *
     * @param keyword
     */
    private void search(String keyword) {
        // Matching is a case-sensitive substring test on the name, done over the lists in local,
        // SD, USB, favorite order. A track present in both a source list and the favorite list
        // therefore appears twice.
        searchResult.clear();
        // An empty keyword returns with the results already cleared, so deleting all text empties
        // the list.
        if ("".equals(keyword)){
            return;
        }
        if (localList != null)
            for (int i = 0; i < localList.size(); i++) {
                Music music = localList.get(i);
                if (music.getName().contains(keyword)) {
                    searchResult.add(music);
                }
            }
        if (sdList != null)
            for (int i = 0; i < sdList.size(); i++) {
                Music music = sdList.get(i);
                if (music.getName().contains(keyword)) {
                    searchResult.add(music);
                }
            }
        if (usbList != null)
            for (int i = 0; i < usbList.size(); i++) {
                Music music = usbList.get(i);
                if (music.getName().contains(keyword)) {
                    searchResult.add(music);
                }
            }
        if (favoriteList != null)
            for (int i = 0; i < favoriteList.size(); i++) {
                Music music = favoriteList.get(i);
                if (music.getName().contains(keyword)) {
                    searchResult.add(music);
                }
            }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With the search panel open, back only hides the panel and does not close the activity.
        // The results and the keyboard are left as they are, unlike with the cancel button.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && ll_search_music.getVisibility() == View.VISIBLE) {
            ll_search_music.setVisibility(View.GONE);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 1 from the box chooser, launched with request 1, switches boxes.
        // Any other result keeps the current box.
        if (requestCode == 1 && resultCode == 1) {
            String mac = data.getStringExtra("mac");
            if (mac != null) {
                music_mac = mac;
                // Saves the chosen MAC under the gateway MAC as key in the "cyterelVer"
                // preferences, one stored box per gateway.
                SharedPreferencesUtils setMacPre = new SharedPreferencesUtils(context, "cyterelVer");
                setMacPre.putString(MyApplication.getInstance().getGw_mac(), mac);
                Log.i("SetMac", "fragmentList.size() == " + fragmentList.size());
                // Each fragment gets the new MAC, so track taps inside the fragments address the
                // new box.
                for (int i = 0; i < fragmentList.size(); i++) {
                    MusicListFragment fragment = (MusicListFragment) fragmentList.get(i);
                    fragment.setMusic_mac(music_mac);
                }
                for (int i = 0; i < musicBoxList.size(); i++) {
                    Device device = musicBoxList.get(i);
                    if (device.getDev_mac().equals(music_mac)) {
                        tv_title.setText(device.getDev_mc());
                        break;
                    }
                }
                // A new loading dialog is shown for the new box, and the status push that follows
                // its list reply dismisses it.
                pDialog = new ProgressDialog(this);
                pDialog.setTitle(R.string.loading);
                pDialog.setMessage(getString(R.string.music_loading_tips));
                pDialog.show();
                SocketOperations.getMusicList(music_mac);
            }
        }
    }

    class MyOnGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            // Only flings whose start and end x differ by more than 10 px count. Moving left
            // (start x greater than end x) means previous, and moving right means next.
            if (Math.abs(e1.getX() - e2.getX()) > 10) {
                if (e1.getX() > e2.getX()) {

                    //向左滑动
                    if (playmode == 1) {
                        // In random mode the box picks the track itself, so only a bare previous
                        // or next command is sent. In the other modes the fragment of the playing
                        // source chooses the neighbouring track.
                        SocketOperations.controlMusic("play", "previous", music_mac);
                    } else {
                        if (curFragment == localFragment) {
                            Log.i("MusicLog", "music.size == " + curFragment.getMusicSize());
                        }
                        // curFragment is set only when a status push names source 0, 1, 2 or 6; a
                        // fling before such a push does nothing, and one while aux, dlna or
                        // bluetooth is active reaches this call on the last list source.
                        if (curFragment != null) {
                            curFragment.playPrevious();
                        }
                    }

                } else {
                    if (playmode == 1) {
                        SocketOperations.controlMusic("play", "next", music_mac);
                    } else {
                        if (curFragment != null) {
                            curFragment.playNext();
                        }
                    }
                }
            }

            // The parent implementation returns false, so the fling is never reported as consumed.
            // The touch listener returns true regardless.
            return super.onFling(e1, e2, velocityX, velocityY);
        }
    }

    /**
     * Adapter for the search results. It reads the list passed in at construction, so changes to
     * searchResult appear after notifyDataSetChanged.
     */
    class MusicAdapter extends BaseAdapter {

        private List<Music> datas;

        public MusicAdapter(List<Music> datas) {
            this.datas = datas;
        }

        @Override
        public int getCount() {
            // Read by the ListView on each refresh, so the count always follows the current size
            // of the shared list.
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MusicHolder holder;
            // Reuses a recycled row when there is one. The holder was attached as the tag by the
            // MusicHolder constructor, so getTag returns it.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_music_list, null);
                holder = new MusicHolder(convertView);
            } else {
                holder = (MusicHolder) convertView.getTag();
            }
            // Hides the divider on the last row only. Because rows are recycled, every row must
            // set its visibility explicitly.
            if (position == (datas.size() - 1)) {
                holder.line.setVisibility(View.GONE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
            }
            Music music = datas.get(position);
            holder.tv_music_name.setText(music.getName());
            return convertView;
        }
    }

    /**
     * Caches the child views of one item_music_list row so getView does not look them up again on
     * each bind.
     */
    private class MusicHolder {
        private ImageView iv_palying;
        private TextView tv_music_name;
        private ImageView iv_music_new;
        private ImageView line;

        public MusicHolder(View v) {
            iv_palying = (ImageView) v.findViewById(R.id.iv_playing);
            tv_music_name = (TextView) v.findViewById(R.id.tv_music_name);
            iv_music_new = (ImageView) v.findViewById(R.id.iv_music_new);
            line = (ImageView) v.findViewById(R.id.line);
            // Tagging the row with its holder here lets getView recover the holder from any
            // recycled row.
            v.setTag(this);
        }
    }


    /**
     * Receives the delayed hide messages queued by the volume bar. Each message removes one
     * pending hide from count.
     */
    private Handler tipsDismissHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                count--;
                // Only the last pending message brings count to zero, so earlier ones never hide a
                // tip that is still being adjusted.
                if (count == 0) {
                    rl_vol_tips.setVisibility(View.GONE);
                }
            }
        }
    };

}

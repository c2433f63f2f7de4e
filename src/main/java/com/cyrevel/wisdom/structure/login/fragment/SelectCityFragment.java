/*
 * Shows a searchable, letter-indexed list of cities and opens SelectAreaFragment for the city the
 * user picks. The presenter loads the full list into the city adapter, and debounced search
 * results go into a second list. The host activity's location callback, network location and a
 * Geocoder fill in a tappable current-city label, which is looked up in the region table. One
 * Handler carries three kinds of work: a debounced search (1), showing a location name (100) and
 * opening the area screen for the matched region (200). onAttach must run before onViewCreated,
 * and findView, initView and initData must run in that order.
 */
package com.cyrevel.wisdom.structure.login.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.lornevik.utils.ToastUtils;
import com.lornevik.widget.recyclerview.expand.ExpandBean;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.database.RegionDb;
import com.cyrevel.wisdom.read.LoginActivity;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.dialog.LoadingDialog;
import com.cyrevel.wisdom.structure.home.activity.SelectSchoolActivity;
import com.cyrevel.wisdom.structure.login.adapter.SelectAreaAdapter;
import com.cyrevel.wisdom.structure.login.adapter.SelectCityAdapter;
import com.cyrevel.wisdom.structure.login.presenter.SelectCityPresenter;
import com.cyrevel.wisdom.structure.login.view.SelectCityView;
import com.cyrevel.wisdom.structure.manger.DataBaseManger;
import com.cyrevel.wisdom.structure.widget.ABCScrollBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The fragment itself is the click listener for its buttons, the letter-bar listener, the city
 * list's scroll listener, and the item-click listener for both the search list and the city
 * adapter.
 */
public class SelectCityFragment extends Fragment implements SelectCityView, View.OnClickListener, ABCScrollBar.OnSelectLetterListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    private View rootView;

    private ListView mRecyclerView;

    private TextView mTVBack;
    private TextView mTVJump;
    private TextView mTVTitle;
    private ABCScrollBar mABCBar;
    private SelectAreaAdapter mSearchAdapter;
    private SelectCityAdapter mCityAdapter;
    private SelectCityPresenter mPresenter;
    private ListView mSearchListView;
    private EditText mETSearch;
    private ImageView mIVSearchClear;
    private static final String TAG = "SelectCityFragment";
    private LoginActivity loginActivity;
    private SelectSchoolActivity selectSchoolActivity;
    private LoadingDialog mLoadingDialog;
    private TextView reginName;
    private TextView againButton;
    private String locationName;
    private LocationManager mLocationManager;
    private LocationListener mLocationListener;

    /**
     * A single-method callback reporting whether locating may go ahead; the lambdas passed to the
     * host activities in onAttach have this shape.
     */
    public interface ILocation {
        void canLocation(boolean isCanLocation);
    }

    /**
     * The userId goes into the arguments under "userId", so it survives re-creation; initData
     * reads it back and every SelectAreaFragment opened here receives it.
     */
    public static SelectCityFragment newInstance(String userId) {
        SelectCityFragment fragment = new SelectCityFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is kept because findView looks up every child view through it.
        rootView = inflater.inflate(R.layout.fragment_select_school, container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter must exist before initData calls getAllCity, and later letter lookups and
        // searches use the same instance.
        mPresenter = new SelectCityPresenter(this);
        findView();
        initView();
        initData();

    }

    /**
     * Holds the first database match from searchOneCity; message 200 reads its region id, so it
     * must be set before that message is sent.
     */
    private RegionDb regionDb;
    private String userId;

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            userId = bundle.getString("userId");
        }
        // The dialog created in initView is shown here and closed by showCity or
        // onGetAllCityError; showLoadingText updates its text meanwhile.
        mLoadingDialog.show();
        mPresenter.getAllCity();
    }

    private void initView() {
        mTVBack.setOnClickListener(this);
        mTVJump.setOnClickListener(this);
        mABCBar.setOnSelectListener(this);
        mRecyclerView.setOnScrollListener(this);
        mSearchListView.setOnItemClickListener(this);
        mETSearch.addTextChangedListener(mSearchWatcher);
        mIVSearchClear.setOnClickListener(this);
        // The clear icon stays hidden until afterTextChanged sees non-empty text.
        mIVSearchClear.setVisibility(View.GONE);
        mLoadingDialog = new LoadingDialog(getActivity());
        // Neither back nor a background tap closes the dialog, so the user cannot leave the screen
        // while the region data is loading.
        mLoadingDialog.setCanBackClickDismiss(false);
        mLoadingDialog.setCanClickBGDismiss(false);
    }

    private void findView() {
        mRecyclerView = rootView.findViewById(R.id.recycler_view);
        mTVBack = rootView.findViewById(R.id.back);
        reginName = rootView.findViewById(R.id.regin_name);
        againButton = rootView.findViewById(R.id.again_location);
        // Tapping the located city name searches for it, and the second button restarts network
        // location; both go through onClick.
        reginName.setOnClickListener(this::onClick);
        againButton.setOnClickListener(this::onClick);
        mTVJump = rootView.findViewById(R.id.jump);
        mTVJump.setVisibility(View.GONE);
        mTVTitle = rootView.findViewById(R.id.title);
        mABCBar = rootView.findViewById(R.id.abc_bar);
        mSearchListView = rootView.findViewById(R.id.recycler_view_search);
        mETSearch = rootView.findViewById(R.id.search);
        mIVSearchClear = rootView.findViewById(R.id.search_clear);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only a LoginActivity or SelectSchoolActivity host gets a location callback; with any
        // other host, location is never started from here.
        if (activity instanceof LoginActivity) {
            loginActivity = ((LoginActivity) activity);
            ((LoginActivity) activity).setILocation((canLocation) -> {
                if (canLocation) {
                    getLocationByNetwork();
                } else {
                    // When locating is not allowed, the label shows the "未知" text one second later
                    // through message 100, and locationName stays unset, so tapping the label does
                    // nothing.
                    Message message = new Message();
                    message.what = 100;
                    message.obj = "未知";
                    handler.sendMessageDelayed(message, 1000);
                }
            });
            loginActivity.checkPermiss();
        } else if (activity instanceof SelectSchoolActivity) {
            selectSchoolActivity = ((SelectSchoolActivity) activity);
            ((SelectSchoolActivity) activity).setILocation((canLocation) -> {
                if (canLocation) {
                    getLocationByNetwork();
                } else {
                    Message message = new Message();
                    message.what = 100;
                    message.obj = "未知";
                    handler.sendMessageDelayed(message, 1000);
                }
            });
            selectSchoolActivity.checkPermiss();
        }
    }

    /**
     * What code for the debounced search; the codes 100 and 200 are used directly as literals.
     */
    private static final int WHAT_SEARCH = 1;

    /**
     * 数据显示
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The search reads the edit text as it is when the delayed message arrives, not as it
            // was when the message was posted.
            if (msg.what == WHAT_SEARCH) {
                //搜索
                mPresenter.searchCity(mETSearch.getText().toString());
            }
            if (msg.what == 100) {
                String locationName = (String) msg.obj;
                // A null or empty name blanks the label rather than leaving an older name.
                if (!TextUtils.isEmpty(locationName)) {
                    reginName.setText(locationName);
                } else {
                    reginName.setText("");
                }
            }
            // The area screen is added on top with a back-stack entry, so back returns to this
            // list; commitAllowingStateLoss avoids the exception a plain commit throws after the
            // state has been saved.
            if (msg.what == 200) {
                getFragmentManager().beginTransaction()
                        .add(R.id.login_frame, SelectAreaFragment.newInstance(regionDb.getRegionId(),userId), "selectArea")
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
            }

        }
    };
    //搜索框监听
    private TextWatcher mSearchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            Log.i(TAG, "beforeTextChanged: " + s);

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.i(TAG, "onTextChanged: " + s);
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Dropping the pending search before posting a new one gives a 300 ms debounce: with
            // keys typed at 0 ms and 100 ms, the first search is cancelled and one search runs at
            // 400 ms.
            handler.removeMessages(WHAT_SEARCH);
            Log.i(TAG, "afterTextChanged: " + s);
            if (TextUtils.isEmpty(s)) {
                //搜索内容为空
                mSearchListView.setVisibility(View.GONE);
                mIVSearchClear.setVisibility(View.GONE);

            } else {
                //搜索内容不为空
                mIVSearchClear.setVisibility(View.VISIBLE);
                mSearchListView.setVisibility(View.VISIBLE);
                handler.sendEmptyMessageDelayed(WHAT_SEARCH, 300);
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Views are told apart by id, so every view routed here must have one of these ids or it
        // falls through to default.
        switch (v.getId()) {
            //跳过
            case R.id.jump:
                // Inside SelectSchoolActivity, skipping just closes the activity; in the login
                // flow, it logs in with the registration account if there is one, then clears
                // every back-stack entry.
                if (getActivity() instanceof SelectSchoolActivity) {
                    getActivity().finish();
                } else {
                    if (loginActivity != null && !TextUtils.isEmpty(loginActivity.getRegisterAccount())) {
                        String account = loginActivity.getRegisterAccount();
                        String password = loginActivity.getRegisterPassword();
                        loginActivity.retrofitLogin(account, password);
                    }
                    // popBackStackImmediate updates the count at once, so the loop ends when the
                    // stack is empty.
                    while (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                        getActivity().getSupportFragmentManager().popBackStackImmediate();
                    }
                }
                break;
            case R.id.regin_name:
                // locationName stays null until showLocationCity or a failed location update sets
                // it, so an early tap does nothing.
                if (locationName != null) {
                    searchOneCity(locationName);
                }
                break;
            case R.id.again_location:
                getLocationByNetwork();
                break;
            case R.id.search_clear:
                //清空搜索框
                mETSearch.setText("");
                mSearchListView.setVisibility(View.GONE);
                showSearchCity(null);
                break;
            default:
                break;
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Entering slides in from the right and leaving slides out to the right, whatever transit
        // code is passed.
        if (enter) {
            return AnimationUtils.loadAnimation(getActivity(), R.anim.push_right_in);
        } else {
            return AnimationUtils.loadAnimation(getActivity(), R.anim.push_right_out);
        }
    }

    @Override
    public void showCity(List<ExpandBean> expandBeans) {
        mLoadingDialog.dismiss();
        // The adapter is built once and given new data later, so its click listener is attached
        // only once.
        if (mCityAdapter == null) {
            mCityAdapter = new SelectCityAdapter(getActivity(), expandBeans);
            mCityAdapter.setOnItemClickListener(this);
        } else {
            mCityAdapter.setData(expandBeans);
        }
        mRecyclerView.setAdapter(mCityAdapter);
    }

    @Override
    public void showSearchCity(List<RegionDb> regionBeen) {
        // Null or empty results become one "not found" row with region id -1, the same id
        // onItemClick skips.
        if (regionBeen == null || regionBeen.size() == 0) {
            regionBeen = new ArrayList<>();
            RegionDb region = new RegionDb();
            region.setName("未查询到相关城市");
            region.setRegionId(-1);
            regionBeen.add(region);
        }

        if (mSearchAdapter == null) {
            mSearchAdapter = new SelectAreaAdapter(getActivity(), regionBeen);
            mSearchAdapter.setOnItemClickListener(this);
        } else {
            mSearchAdapter.setDataList(regionBeen);
        }
        mSearchListView.setAdapter(mSearchAdapter);
    }

    @Override
    public void onGetAllCityError() {
        mLoadingDialog.dismiss();
    }

    @Override
    public void showLoadingText(String text) {
        if (mLoadingDialog != null) {
            mLoadingDialog.setText("首次加载添加地区数据中:" + text + "\n(请勿退出,不消耗流量)");
        }
    }

    @Override
    public void onSelectLetter(int section, String letter) {
        // A null position means the presenter has no entry for that letter, so the list stays
        // where it is.
        Integer pos = mPresenter.getLetterPos(letter);
        if (pos != null) {
            mRecyclerView.setSelection(pos);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // An empty list or a list with no visible rows has no row whose letter could be read.
        if (totalItemCount == 0 || visibleItemCount == 0) {
            return;
        }
        // Each row wraps either a header letter String or a RegionDb; for a city row, the first
        // pinyin letter is upper-cased, so "b" highlights "B" in the letter bar.
        Object object = ((ExpandBean) mCityAdapter.getItem(firstVisibleItem)).getObject();
        String letter;
        if (object instanceof String) {
            //字母item 标题
            letter = (String) object;
        } else {
            //显示中间的item
            letter = ((RegionDb) object).getFirstPinYin().toUpperCase();
        }
        mABCBar.setSelectLetter(letter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ids of -1 are ignored, and any other id is narrowed to int and used as the region id for
        // the area screen.
        if (id != -1) {
            getFragmentManager().beginTransaction()
                    .add(R.id.login_frame, SelectAreaFragment.newInstance((int) id,userId), "selectArea")
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
        }
    }

    //------------定位-----
    //通过网络定位
    private void getLocationByNetwork() {
        //创建位置监听器
        LocationListener locationListener = new LocationListener() {

            //位置发生改变后调用
            @Override
            public void onLocationChanged(Location location) {
                // A null location clears locationName, so tapping the label then searches with an
                // empty name.
                if (location != null) {
                    showLocationCity(location);
                } else {
                    locationName = "";
                    CommonUtils.showShortToast(getActivity(), "无法获取地理位置信息");
                }
            }

            //位置提供者状态发生改变
            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            //位置提供者可用时
            @Override
            public void onProviderEnabled(String provider) {
            }

            //位置提供者不可用时
            @Override
            public void onProviderDisabled(String provider) {
            }
        };

        //获取位置管理器
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

        //检查权限
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Without either location permission, the method returns before any listener is
            // registered.
            Log.d(TAG, "onCreate: " + "没有权限 ");
            return;
        }
        // A cached network fix, if there is one, fills the label at once while fresh updates are
        // requested.
        Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (location != null) {
            Log.v("test", "getLastKnownLocation 不为空");
            showLocationCity(location);
        }
        Log.v("test", "requestLocationUpdates");
        // The previous listener is removed first, so repeated relocate taps leave only one
        // listener registered.
        if (mLocationListener != null) {
            locationManager.removeUpdates(mLocationListener);
        }
        // The manager and listener are kept so onDestroy can unregister them.
        mLocationManager = locationManager;
        mLocationListener = locationListener;
        //设置位置监听器: 注册Provider事件
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 10, locationListener);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Updates keep arriving until removed, so they are stopped when the fragment is destroyed.
        if (mLocationManager != null && mLocationListener != null) {
            mLocationManager.removeUpdates(mLocationListener);
        }
    }

    /**
     * The coordinates are reverse-geocoded to a locality name, which is posted to the label one
     * second later through message 100.
     */
    public void showLocationCity(Location location) {
        //得到经纬度
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();

        Log.v("test", "latitude：" + latitude);
        Log.v("test", "longitude：" + longitude);

        //经纬度转地址
        Geocoder geocoder = new Geocoder(WisDomApplication.getInstance());
        //解析经纬度
        List<Address> addresses = null;
        // Only one address is requested; on an IOException, addresses stays null and locationName
        // keeps its earlier value.
        try {
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }


        //显示经纬度解析的地址
        if (addresses != null && addresses.size() > 0) {
            // Each pass overwrites locationName, so the last address's locality wins; with at most
            // one address, that is the only one.
            for (int i = 0; i < addresses.size(); i++) {
                locationName = addresses.get(i).getLocality();
            }
        }
        // An empty locality posts nothing, so the label keeps whatever it showed before.
        if (!TextUtils.isEmpty(locationName)) {
            Message message = new Message();
            message.what = 100;
            message.obj = locationName;
            handler.sendMessageDelayed(message, 1000);
        }

    }

    /**
     * The city name is matched by substring or by a pinyin pattern, and the first match by
     * allpinyin order opens its area screen through message 200.
     */
    public void searchOneCity(String city) {
        try {
            String pingYin = "";
            if (!TextUtils.isEmpty(city)) {
                // Splitting on "" yields single characters, and any empty piece is skipped, so
                // "abc" becomes the pattern "a%b%c%".
                String[] cases = city.split("");



                if (cases != null && cases.length > 0) {
                    for (String mCase : cases) {
                        if (!TextUtils.isEmpty(mCase)) {
                            pingYin += mCase + "%";
                        }
                    }
                }
            }
            // The name test matches anywhere in the name, while the pinyin pattern is not prefixed
            // with %, so it must match from the start of allpinyin.
            WhereBuilder nameMatch = WhereBuilder.b("name", "like", "%" + city + "%");
            if (!TextUtils.isEmpty(pingYin)) {
                nameMatch.or("allpinyin", "like",pingYin);
            }
            // Only rows with flag "2" are searched, and the name and pinyin tests are grouped
            // together under that condition.
            Selector selector = Selector.from(RegionDb.class)
                    .where("flag", "=", "2")
                    .and(nameMatch);
            List<RegionDb> all = DataBaseManger.getDataBase().findAll(selector.orderBy("allpinyin"));
            // With no match, the user is asked to pick by hand and regionDb keeps its earlier
            // value.
            if (all == null || all.size() == 0) {
                ToastUtils.show(getContext(), "无效地址，请手动选择");
            } else {
                regionDb = all.get(0);
                handler.sendEmptyMessage(200);
            }

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 检测GPS是否打开
     *
     * @param context
     * @return
     */
    private boolean checkGPSIsOpen(Context context) {
        // Reports only whether the GPS provider is switched on, not whether network location
        // works.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

    }

    /**
     * 跳转GPS设置界面
     *
     * @param context
     */
    private void openGPSSettings(Context context) {
        // The dialog cannot be dismissed without a choice: cancel shows a toast that location is
        // unavailable, and settings opens the system location settings with request code 100.
        new AlertDialog.Builder(context).setTitle(R.string.notifyTitle).setMessage(R.string.gpsNotifyMsg)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ToastUtils.show(context, "您将不能使用定位功能");
                    }
                })
                .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, 100);


                    }
                }).setCancelable(false).show();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}

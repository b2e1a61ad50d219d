/*
 * Home screen fragment with a square grid of shortcuts and a button whose red dot reflects cached
 * unread counts. The host must be a HomeActivity that also implements OnHomeInteractionListener.
 * onAttach casts it to the listener, and initMsgLisenter casts it to HomeActivity to get refresh
 * calls. Views are sized in onViewCreated and listeners are wired in onActivityCreated. The red
 * dot is recomputed on every resume and on each message refresh.
 */
package com.lanberio.doctors.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanberio.doctors.R;
import com.lanberio.doctors.activity.home.HomeActivity;
import com.lanberio.doctors.activity.message.MessageActivity;
import com.lanberio.doctors.activity.work.AddpatientActivity;
import com.lanberio.doctors.activity.work.FastPlusActivity;
import com.lanberio.doctors.managers.AppContext;
import com.lanberio.doctors.managers.CacheManager;
import com.lanberio.doctors.models.Message;
import com.lanberio.doctors.utils.PxDpTool;
import com.lanberio.doctors.views.adapter.home.HomeAdapter;

public class HomeFragment extends Fragment implements AdapterView.OnItemClickListener {
    @Bind(R.id.right_img)
    ImageView rightImg;
    @Bind(R.id.red_point)
    ImageView redPoint;
    @Bind(R.id.home_grid)
    GridView homeGrid;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.group)
    FrameLayout group;
    @Bind(R.id.white_bg)
    ImageView whiteBg;
    private static final String ARG_PARAM1 = "param1";

    private HomeAdapter homeAdapter;

    /**
     * Set from the host in onAttach; grid positions 2 and 3 are forwarded to it.
     */
    private OnHomeInteractionListener mListener;

    public HomeFragment() {
        // Required empty public constructor
    }

    public interface OnHomeInteractionListener {
        void OnHomeInteraction(int position);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement the interface fails at attach time rather than at the
            // first grid tap.
            mListener = (OnHomeInteractionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initLisenter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated runs before onActivityCreated, so the grid and its adapter exist before
        // initLisenter attaches the click handler.
        initView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initView() {
        // The value from getPx is used as both width and height, making the grid square.
        int width = PxDpTool.getPx(getActivity());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
        homeGrid.setLayoutParams(params);
        homeAdapter = new HomeAdapter(getActivity());
        homeGrid.setAdapter(homeAdapter);
        int height = PxDpTool.dip2px(getActivity(), 20);
        FrameLayout.LayoutParams group_params = new FrameLayout.LayoutParams(height, height);
        group_params.gravity = Gravity.CENTER_HORIZONTAL;
        // Puts the 20 dp image halfway down the grid plus 10 dp: if width is 1080 px, 20 dp is 60
        // px and 10 dp is 30 px, then topMargin = (1080 - 60) / 2 + 30 = 540.
        group_params.topMargin = (width - height) / 2 + PxDpTool.dip2px(getActivity(), 10);
        whiteBg.setLayoutParams(group_params);
    }

    private void initMsgLisenter() {
        ((HomeActivity) getActivity()).setOnMsgLisenter(new HomeActivity.OnMsgLisenter() {
            @Override
            public void onfrsh() {
                setRedMarker(getMessageCaCheData());
            }
        });
    }

    private void setRightButtonLisenter() {
        rightImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageActivity.onShow(getActivity());
            }
        });
    }

    private void setRedMarker(int number) {
        // Any positive total shows the dot; zero or a negative total hides it.
        if (number > 0) {
            redPoint.setVisibility(View.VISIBLE);
        } else {
            redPoint.setVisibility(View.GONE);
        }
    }

    private int getMessageCaCheData() {
        // Sums unread counts from two cached Message objects: the one read with an empty key, and,
        // when a user is logged in, the one read by that user's id. A missing entry counts as
        // zero, so 2 and 3 give 5, and 2 alone gives 2.
        Message messageUnLogin = (Message) CacheManager.readObject("");
        Message messageLogin = null;
        if (AppContext.getInstance().getLoginUserInfo() != null) {
            messageLogin = (Message) CacheManager.readObject(
                    String.valueOf(AppContext.getInstance().getLoginUserInfo().getId()));
        }
        if (messageLogin == null && messageUnLogin == null) {
            return 0;
        } else if (messageLogin == null && messageUnLogin != null) {
            return messageUnLogin.getUnreadsize();
        } else if (messageLogin != null && messageUnLogin == null) {
            return messageLogin.getUnreadsize();
        } else {
            return messageLogin.getUnreadsize() + messageUnLogin.getUnreadsize();
        }
    }

    private void initLisenter() {
        initMsgLisenter();
        setRightButtonLisenter();
        homeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                switch (position) {
                    case 0:
                        // Positions 0 and 1 open their screens only if checkLoginStatus allows,
                        // passing 1 and 2 as its second argument. Positions 2 and 3 go to the host
                        // without a check. Any other position does nothing.
                        if (AppContext.getInstance().checkLoginStatus(getActivity(), 1)) {
                            FastPlusActivity.onShow(getActivity());
                        }
                        break;
                    case 1:
                        if (AppContext.getInstance().checkLoginStatus(getActivity(), 2)) {
                            AddpatientActivity.onShow(getActivity());
                        }
                        break;
                    case 2:
                    case 3:
                        mListener.OnHomeInteraction(position);
                        break;
                    default:
                        break;
                }

            }
        });
    }

    /**
     * Grid taps reach the anonymous listener set in initLisenter, not this method.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecked on every resume so the dot reflects cache changes made while another screen
        // was in front.
        setRedMarker(getMessageCaCheData());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}

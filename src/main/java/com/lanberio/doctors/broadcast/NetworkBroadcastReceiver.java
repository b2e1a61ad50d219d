/*
 * Turns connectivity-change broadcasts into a yes/no callback. onReceive checks the action and
 * asks BaseTools whether a network is connected. It then passes that answer to whichever listener
 * was last set. With no listener set, matching broadcasts are received and dropped.
 */
package com.lanberio.doctors.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.lanberio.doctors.managers.BaseTools;

/**
 * 网络更改广播
 */
public class NetworkBroadcastReceiver extends BroadcastReceiver {
    /**
     * 网络更改监听
     */
    public interface NetworkLisenter{
        /**
         * 网络更改   根据isNetwork 判断 网络的连接状态
         * @param isNetwork
         */
        void onNetwork(boolean isNetwork);
    }

    /**
     * Only one listener is held, so a later setNetworkLisenter call or direct assignment replaces
     * the earlier one.
     */
    public NetworkLisenter networkLisenter;
    @Override
    public void onReceive(Context context, Intent intent) {
        //如果相等的话就说明网络状态发生了变化
        if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)){
            // The state is read fresh on each broadcast, so the callback reports the connection as
            // it is now.
            boolean netWorkState = BaseTools.isNetworkConnected(context);
            // 接口回调传过去状态的类型
            if(networkLisenter!=null){
                networkLisenter.onNetwork(netWorkState);
            }
        }
    }
    /**
     * 设置网络更改监听器
     * @param networkLisenter
     */
    public void setNetworkLisenter(NetworkLisenter networkLisenter) {
        this.networkLisenter = networkLisenter;
    }
}

/*
 * Contract for a rolling number display: set a target value and duration, start it, and get
 * notified when it ends.
 */
package com.lanberio.doctors.lisenter;

import com.lanberio.doctors.views.widgets.NumberView;

//数字滚动的接口类
public interface IRiseNumber{
    void start();//开始滚动
    void withNumber(int number);//设置参数
    void withNumber(float number);//设置参数
    void setDuration(long duration);//设置速度
    void setOnEndListener(NumberView.EndListener callback);
}

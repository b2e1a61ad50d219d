/*
 * Shows the signed-in doctor's saved prescriptions in a list, lets the doctor delete one, and
 * opens the add or edit screen. The list is loaded from the server in onCreate and again whenever
 * a new intent reaches the existing instance. The list request and the delete request both go on
 * the shared Volley queue, tagged with the class's simple name. Each callback hides the progress
 * dialog before it touches the adapter. The adapter reports delete taps back through
 * onClickListener, which starts a delete only while none is pending; on success the row is removed
 * locally and the list is not reloaded.
 */
package com.lanberio.doctors.activity.we;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.lanberio.doctors.R;
import com.lanberio.doctors.activity.BaseActivityManager;
import com.lanberio.doctors.lisenter.OnClickListener;
import com.lanberio.doctors.managers.AppContext;
import com.lanberio.doctors.models.ChufangDelate;
import com.lanberio.doctors.models.MedicineList;
import com.lanberio.doctors.models.PrescriptionManager;
import com.lanberio.doctors.net.GsonRequest;
import com.lanberio.doctors.net.HttpErrorResponse;
import com.lanberio.doctors.net.HttpResponse;
import com.lanberio.doctors.net.MyRetryPolicy;
import com.lanberio.doctors.net.VolleyTool;
import com.lanberio.doctors.utils.MakeUrl;
import com.lanberio.doctors.utils.Urls;
import com.lanberio.doctors.views.adapter.we.PrescriptionAdapter;

import java.util.HashMap;
import java.util.List;

public class PrescriptionActivity extends BaseActivityManager implements AdapterView.OnItemClickListener, View.OnClickListener {

    @Bind(R.id.prescription_add)
    Button prescriptionAdd;
    @Bind(R.id.prescription_list)
    ListView prescriptionList;
    private PrescriptionAdapter prescriptionAdapter;
    public List<MedicineList> mlist;
    /**
     * True while no delete request is in flight. It is cleared when a delete starts and set again
     * in both the success and the error callback, so taps on delete during a pending request are
     * ignored.
     */
    private boolean isDelete=true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prescription);
        ButterKnife.bind(this);
        initView();
        initLisenter();
        selectPrescriptionManager();
    }

    public static void onShow(Activity activity) {
        Intent intent = new Intent(activity, PrescriptionActivity.class);
        activity.startActivity(intent);
    }

    /**
     * With isSingle set, CLEAR_TOP plus SINGLE_TOP reuse an instance already on the back stack,
     * which then gets onNewIntent and reloads its list. The bundle is attached only in that
     * branch, so it is dropped when isSingle is false.
     */
    public static void onShow(Activity activity, boolean isSingle, Bundle bundle) {
        Intent intent = new Intent(activity, PrescriptionActivity.class);
        if (isSingle) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
        }
        activity.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        initActionBarView("处方管理");
       // onClickListener is a field initializer, so it is already assigned when onCreate reaches
       // initView and hands it to the adapter.
       prescriptionAdapter = new PrescriptionAdapter(mContext,onClickListener);
        prescriptionList.setAdapter(prescriptionAdapter);
    }

    @Override
    public void initLisenter() {
        super.initLisenter();
        prescriptionList.setOnItemClickListener(this);
        prescriptionAdd.setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Relies on every adapter item being a PrescriptionManager.
        PrescriptionManager pres = (PrescriptionManager) parent.getItemAtPosition(position);
        String title=pres.getName();
        String chufanId=pres.getId();
        List<MedicineList> doctorPrescriptionItems=pres.getDoctorPrescriptionItems();
        // UPDATE is passed to AddPrescriptionActivity alongside the row's id, name, items and
        // medicine type; the add button passes ADD instead.
        AddPrescriptionActivity.onShow(this,chufanId, title, doctorPrescriptionItems,AddPrescriptionActivity.UPDATE,pres.getMedicineType());
    }

    @Override
    public void onClick(View v) {
        AddPrescriptionActivity.onShow(this, AddPrescriptionActivity.ADD);
    }

    /**
     * 初始化处方管理数据
     */
    private void selectPrescriptionManager() {
        disPlayProgress("数据加载中...");
        String id = AppContext.getInstance().getDoctorInfo().getId();
        // Every occurrence of "test" in the URL template is replaced by the current doctor's id
        // before the template is passed to MakeUrl.
        String url = MakeUrl.getUrl(Urls.GET_PRESCRIPTION_MANAGER_URL.replace("test", id), null);
        HashMap<String, String> headers = new HashMap<String, String>() {
            {
                put("X-Page-Fields", "true");
            }
        };

        GsonRequest<List<PrescriptionManager>> gsonObjRequest = new GsonRequest<List<PrescriptionManager>>(Request.Method.GET, url, new TypeToken<List<PrescriptionManager>>() {
        }.getType(), headers, null, new HttpResponse<List<PrescriptionManager>>() {
            @Override
            public void myResponse(List<PrescriptionManager> response) {
                dismissDialog();
               // The response replaces the adapter's data. On error the list keeps whatever it
               // showed before, and no message appears.
               prescriptionAdapter.setData(response);
            }
        }, new HttpErrorResponse() {
            @Override
            public void myErrorResponse(VolleyError error) {
                dismissDialog();
            }
        });
        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        gsonObjRequest.setTag(getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);
    }
    /**
     * 删除处方管理列表item
     */
    private void deletePrescriptionM(String id,final int position){
        disPlayProgress("正在删除...");
        String ids = AppContext.getInstance().getDoctorInfo().getId();
        // Cleared before the request is queued, so a second tap made before the response arrives
        // is already blocked.
        isDelete=false;
        // The template with "test" replaced by the doctor id gets "/" and the prescription id
        // appended. For example, a doctor id of 7 and a prescription id of 42 give the template
        // with 7 in place of "test", followed by "/42".
        String  url= MakeUrl.getUrl(Urls.DELETE_PRESCRIPION_MANAGER_URL.replace("test", ids)+"/"+id,null);
        GsonRequest<ChufangDelate> gsonObjRequest = new GsonRequest<ChufangDelate>(Request.Method.DELETE, url, ChufangDelate.class, null, new HttpResponse<ChufangDelate>() {
            @Override
            public void myResponse(ChufangDelate response) {
                dismissDialog();
                // The position is the one captured when delete was tapped. Only that row is
                // removed, without fetching the list again.
                prescriptionAdapter.deleteLine(position);
                isDelete=true;
            }
        }, new HttpErrorResponse() {
            @Override
            public void myErrorResponse(VolleyError error) {
                dismissDialog();
                Toast.makeText(mContext, "删除失败", Toast.LENGTH_LONG).show();
                isDelete=true;
            }
        });
        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        gsonObjRequest.setTag(getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);
    }
    //删除处方回调
    private OnClickListener onClickListener=new OnClickListener() {
        @Override
        public void onClick(View v, Object o, int position) {
            PrescriptionManager pm=(PrescriptionManager) o;
            if(isDelete){
                deletePrescriptionM(pm.getId(),position);
            }
        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reached when onShow with isSingle brings back this existing instance; the list is
        // fetched again.
        selectPrescriptionManager();
    }
}

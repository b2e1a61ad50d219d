/*
 * Lists the saved prescriptions of one medicine type for the doctor held by AppContext, and passes
 * the chosen prescription's medicines on to DrugsInputActivity. onShow passes medicineType as an
 * extra; onCreate reads it, sets up the adapter and item listener, then requests the list. The URL
 * is built from the doctor id and filtered by medicineType, and the parsed list is handed to the
 * adapter. Tapping a row bundles that prescription's items and opens DrugsInputActivity without
 * finishing this screen.
 */
package com.lanberio.doctors.activity.work;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.lanberio.doctors.R;
import com.lanberio.doctors.activity.BaseActivityManager;
import com.lanberio.doctors.managers.AppContext;
import com.lanberio.doctors.models.MedicineList;
import com.lanberio.doctors.models.PrescriptionManager;
import com.lanberio.doctors.net.GsonRequest;
import com.lanberio.doctors.net.HttpErrorResponse;
import com.lanberio.doctors.net.HttpResponse;
import com.lanberio.doctors.net.MyRetryPolicy;
import com.lanberio.doctors.net.VolleyTool;
import com.lanberio.doctors.utils.MakeUrl;
import com.lanberio.doctors.utils.Urls;
import com.lanberio.doctors.views.adapter.work.SelectPrescriptionAdapter;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>Description:处方管理列表
 */
public class SelectPrescriptionActivity extends BaseActivityManager implements AdapterView.OnItemClickListener{
    @Bind(R.id.select_prescription_list)
    ListView selectPrescriptionList;
    private SelectPrescriptionAdapter selectPrescriptionAdapter;
    /**
     * Read from the medicineType extra and sent as the EQE_medicineType filter.
     */
    private String medicineType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_prescription);
        ButterKnife.bind(this);
        getIntentData();
        initView();
        initLisenter();
        // The request runs last because it needs medicineType and the adapter set up above.
        selectPrescriptionManager();
    }

    public static void onShow(Activity activity,String medicineType){
        Intent intent = new Intent(activity,SelectPrescriptionActivity.class);
        intent.putExtra("medicineType",medicineType);
        activity.startActivity(intent);
    }

    private void getIntentData() {
        // onShow always adds the medicineType extra, so getExtras() returns a bundle on that path.
        medicineType = getIntent().getExtras().getString("medicineType");
    }

    @Override
    public void initView() {
        super.initView();
        initActionBarView("处方管理");
        selectPrescriptionAdapter = new SelectPrescriptionAdapter(mContext);
        selectPrescriptionList.setAdapter(selectPrescriptionAdapter);
    }

    @Override
    public void initLisenter() {
        super.initLisenter();
        selectPrescriptionList.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each row is a PrescriptionManager from the list given to setDatalist, and it carries its
        // own medicine items.
        PrescriptionManager pres = (PrescriptionManager) parent.getItemAtPosition(position);
        List<MedicineList> doctorPrescriptionItems = pres.getDoctorPrescriptionItems();
        Bundle bundle = new Bundle();
        bundle.putString("chang","tian");
        // The list is stored as a Serializable, so the list object must implement Serializable for
        // the cast to succeed.
        bundle.putSerializable("medicines", (Serializable) doctorPrescriptionItems);
        // The selected medicines are handed to DrugsInputActivity, and this screen stays open.
        DrugsInputActivity.onShow(this,true,bundle);

    }

    /**
     * This overload opens DrugsInputActivity, not this screen.
     */
    public static void onShow(Activity activity, boolean isSingle, Bundle bundle){
        // The flags and the bundle are applied only when isSingle is true. With false, the bundle
        // is ignored and a plain start is made.
        Intent intent = new Intent(activity, DrugsInputActivity.class);
        if (isSingle) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            if (bundle !=null) {
                intent.putExtras(bundle);
            }
        }
        activity.startActivity(intent);
    }

    private void selectPrescriptionManager(){
        // The doctor's id replaces the literal test in the URL template, so only that doctor's
        // prescriptions are fetched.
        final String id = AppContext.getInstance().getDoctorInfo().getId();
        String url = MakeUrl.getUrl(Urls.GET_PRESCRIPTION_MANAGER_URL.replace("test",id), new HashMap<String, Object>() {
            {
                put("EQE_medicineType",medicineType);
            }
        });
        Map<String,String> headers = new HashMap<String,String>(){
            {
                put("X-Page-Fields","true");
            }
        };
        // A TypeToken supplies the full List<PrescriptionManager> type, which a class literal
        // cannot express because of erasure.
        GsonRequest<List<PrescriptionManager>> gsonObjRequest  = new GsonRequest<List<PrescriptionManager>>(
                Request.Method.GET, url, new TypeToken<List<PrescriptionManager>>(){}.getType(),headers, null,
                new HttpResponse<List<PrescriptionManager>>() {

                    @Override
                    public void myResponse(List<PrescriptionManager> response) {
                        // Each load passes the whole list to setDatalist.
                        selectPrescriptionAdapter.setDatalist(response);
                    }
                },
                new HttpErrorResponse() {
                    @Override
                    public void myErrorResponse(VolleyError error) {
                        // A failure only shows a toast; the adapter's current data is left as it
                        // is.
                        Toast.makeText(mContext, "数据加载失败", Toast.LENGTH_LONG).show();
                    }
                });
        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        // The simple class name as tag lets a cancelAll with that tag remove this request from the
        // queue.
        gsonObjRequest.setTag(getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);
    }
}

/*
 * Shows the chosen medicines for confirmation before the advice screen. onShow packs the list and
 * visit fields into an intent. onCreate binds views, reads the extras, fills the list through
 * DrugRecAdapter and sets the title from num. Pressing dr_ok forwards every field unchanged to
 * DoctorAdviceActivity, keeping fast-plus mode when a "phone" extra was present.
 */
package com.lanberio.doctors.activity.work;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanberio.doctors.R;
import com.lanberio.doctors.activity.BaseActivityManager;
import com.lanberio.doctors.models.MedicineList;
import com.lanberio.doctors.views.adapter.work.DrugRecAdapter;

import java.io.Serializable;
import java.util.List;

public class DrugRecognitionActivity extends BaseActivityManager implements View.OnClickListener{
    @Bind(R.id.dr_title)
    TextView drTitle;
    @Bind(R.id.dr_ok)
    Button drOk;
    @Bind(R.id.dr_bottom_layout)
    LinearLayout drBottomLayout;
    @Bind(R.id.dr_list)
    ListView drList;
    @Bind(R.id.dr_layout)
    LinearLayout drLayout;

    private DrugRecAdapter drugRecAdapter;
    private String guaHaoId;
    private String diseaseIntroduce;
    private String diagnose;
    private String clinicalType;
    /**
     * True only when the intent had a "phone" extra; decides which DoctorAdviceActivity overload
     * the confirm click uses.
     */
    private boolean isFastPlus;
    private String phone;
    private String num;
    private String medicineType;

    /**
     * bind must come before initView, which uses drList and drTitle, and getIntentData must also
     * precede it so list and num are set.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drugrecognition);
        ButterKnife.bind(this);
        getIntentData();
        initView();
        initLisenter();

    }

    private void getIntentData(){
        Intent intent = getIntent();
        list = (List<MedicineList>) intent.getSerializableExtra("list");
        num = intent.getStringExtra("num");
        guaHaoId = intent.getStringExtra("guaHaoId");
        diseaseIntroduce = intent.getStringExtra("diseaseIntroduce");
        diagnose = intent.getStringExtra("diagnose");
        clinicalType = intent.getStringExtra("clinicalType");
        medicineType = intent.getStringExtra("medicineType");
        if (intent.hasExtra("phone")){
            isFastPlus = true;
            phone = intent.getStringExtra("phone");
        }else {
            isFastPlus = false;
        }
    }

    private List<MedicineList> list;
    /**
     * Here num comes before guaHaoId, the reverse of DoctorAdviceActivity.onShow; swapped String
     * arguments would still compile.
     */
    public static void onShow(Activity activity,List<MedicineList> list ,String num,String guaHaoId ,String diseaseIntroduce,String diagnose
    ,String clinicalType,String medicineType){
        Intent intent = new Intent(activity,DrugRecognitionActivity.class);
        intent.putExtra("list",(Serializable) list);
        intent.putExtra("guaHaoId",guaHaoId);
        intent.putExtra("diseaseIntroduce",diseaseIntroduce);
        intent.putExtra("num",num);
        intent.putExtra("diagnose",diagnose);
        intent.putExtra("clinicalType",clinicalType);
        intent.putExtra("medicineType",medicineType);
        activity.startActivity(intent);

    }

    /**
     * Adding "phone" puts this screen, and the advice screen after it, into fast-plus mode.
     */
    public static void onShow(Activity activity,List<MedicineList> list ,String num,String guaHaoId ,String diseaseIntroduce ,String phone,String diagnose
            ,String clinicalType ,String medicineType){
        Intent intent = new Intent(activity,DrugRecognitionActivity.class);
        intent.putExtra("list",(Serializable) list);
        intent.putExtra("num",num);
        intent.putExtra("guaHaoId",guaHaoId);
        intent.putExtra("diseaseIntroduce",diseaseIntroduce);
        intent.putExtra("phone",phone);
        intent.putExtra("diagnose",diagnose);
        intent.putExtra("clinicalType",clinicalType);
        intent.putExtra("medicineType",medicineType);
        activity.startActivity(intent);
    }

    @Override
    public void initView() {
        initActionBarView("药品确认");
        // The adapter gets the intent's list as is, which is null if the extra was absent.
        drugRecAdapter = new DrugRecAdapter(mContext, list);
        drList.setAdapter(drugRecAdapter);
        // E.g. num "3" gives the title "3贴"; a null num shows as "null贴" through string
        // concatenation.
        drTitle.setText(num+"贴");
    }

    @Override
    public void initLisenter(){
        super.initLisenter();
        drOk.setOnClickListener(this);
    }

    /**
     * Only drOk is given this listener, so no id check is needed.
     */
    @Override
    public void onClick(View v) {
        // Arguments are passed in the order the chosen overload expects, which differs from this
        // class's own onShow order.
        if (isFastPlus)
            DoctorAdviceActivity.onShow(this, list,guaHaoId,diseaseIntroduce,num,phone,diagnose,clinicalType,medicineType);
        else
            DoctorAdviceActivity.onShow(this, list,guaHaoId,diseaseIntroduce,num,diagnose,clinicalType,medicineType);
    }
    
}

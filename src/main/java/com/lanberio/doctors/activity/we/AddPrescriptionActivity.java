/*
 * Edits a prescription, which is a name plus a list of medicines with weights of one type, either
 * granules or decoction pieces, and posts it to the server as a new or an updated prescription.
 * The caller chooses add or update through the KEY extra. An update launch also passes the
 * existing list, name, id and type. medicineList is what the adapter shows and what gets
 * submitted. granulesList and decoctionPiecesList keep one copy per type, so switching the radio
 * group swaps the shown list without losing the other type's entries. New medicines arrive through
 * onNewIntent, and weights are edited in a popup on item click.
 */
package com.lanberio.doctors.activity.we;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.lanberio.doctors.R;
import com.lanberio.doctors.activity.BaseActivityManager;
import com.lanberio.doctors.lisenter.OnMedicineChangeListener;
import com.lanberio.doctors.managers.AppContext;
import com.lanberio.doctors.models.DoctorH;
import com.lanberio.doctors.models.MedicineList;
import com.lanberio.doctors.net.GsonRequest;
import com.lanberio.doctors.net.HttpErrorResponse;
import com.lanberio.doctors.net.HttpResponse;
import com.lanberio.doctors.net.MyRetryPolicy;
import com.lanberio.doctors.net.VolleyTool;
import com.lanberio.doctors.utils.MakeUrl;
import com.lanberio.doctors.utils.StringUtils;
import com.lanberio.doctors.utils.Urls;
import com.lanberio.doctors.views.PopupwindowManager;
import com.lanberio.doctors.views.adapter.we.AddPreAdapter;
import com.lanberio.doctors.views.widgets.InputPopupwindow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddPrescriptionActivity extends BaseActivityManager implements View.OnClickListener,AdapterView.OnItemClickListener {

    @Bind(R.id.search)
    TextView search;
    @Bind(R.id.prep_title)
    TextView prepTitle;
    @Bind(R.id.prescription_add)
    Button prescriptionAdd;
    @Bind(R.id.prep_list)
    ListView prepList;
    @Bind(R.id.radiogroup)
    RadioGroup radiogroup;
    @Bind(R.id.rb_keli_img)
    ImageView rbKeliImg;
    @Bind(R.id.rb_yinpian_img)
    ImageView rbYinpianImg;
    @Bind(R.id.rb_keli)
    RadioButton rbKeli;
    @Bind(R.id.rb_yinpian)
    RadioButton rbYinpian;
    /**
     * Shown and submitted list; every path that changes it also rewrites the per-type copy of the
     * current medicineType, so the two stay equal.
     */
    private List<MedicineList> medicineList;
    private List<MedicineList> granulesList; //颗粒
    private List<MedicineList> decoctionPiecesList; //饮片

    /**
     * Values of the KEY extra. The title and the submit step treat every value but ADD as an
     * update. Only UPDATE loads the existing prescription from the extras.
     */
    public static final int ADD=1;
    public static final int UPDATE=2;
    private static final String KEY="key";
    private int type;

    private final String DECOCTIONPIECES="decoctionPieces";
    private final String GRANULES="granules";

    /**
     * Starts as granules. Only an UPDATE launch overrides it, and that launch falls back to
     * decoction pieces when the extra is missing.
     */
    private String medicineType= GRANULES;

    private AddPreAdapter addPreAdapter;


    //处方id
    String chufanId;
    String names;
    /**
     * Holds the last radio id reported by the group; the only place it is read is setMedicineType,
     * which compares it with rb_keli.
     */
    private int checkedId=R.id.rb_yinpian;

    public String title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_prescription);
        ButterKnife.bind(this);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Order matters here. getIntentData fills title, names, medicineList and medicineType,
        // which initView reads. The radio button is checked before initLisenter attaches the group
        // listener, so that first check does not run the type-switch handling.
        getIntentData();
        initView();
        setRadioButtonCheck();
        setImageView();
        initLisenter();
    }

    /**
     * With CLEAR_TOP|SINGLE_TOP an existing instance receives the bundle in onNewIntent
     * instead of being recreated.
     */
    public static void onShow(Activity activity, boolean isSingle,Bundle bundle) {
        Intent intent = new Intent(activity, AddPrescriptionActivity.class);
        if (isSingle) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            if (bundle!=null){
                intent.putExtras(bundle);
            }
        }
        activity.startActivity(intent);
    }

    public static void onShow(Activity activity, int type) {
        Intent intent = new Intent(activity,AddPrescriptionActivity.class);
        intent.putExtra(KEY,type);
        activity.startActivity(intent);
    }
    public static void onShow(Activity activity,String chufanId,String names,List<MedicineList> list,int type,String medicineType) {
        Intent intent = new Intent(activity, AddPrescriptionActivity.class);
        intent.putExtra(KEY,type);
        intent.putExtra("list", (Serializable)list);
        intent.putExtra("names",names);
        intent.putExtra("chufanid",chufanId);
        intent.putExtra("medicineType",medicineType);
        activity.startActivity(intent);
    }
    private void getIntentData(){
        // getInt yields 0 when KEY is absent, which is neither ADD nor UPDATE.
        type=getIntent().getExtras().getInt(KEY);
        title=type==ADD?"新增处方":"修改处方";
        Intent intent = getIntent();
        if(type==UPDATE){
            medicineList= (List<MedicineList>) intent.getSerializableExtra("list");
            names = intent.getStringExtra("names");
            chufanId = intent.getStringExtra("chufanid");
            medicineType = intent.getStringExtra("medicineType");
            if(medicineType==null)medicineType = DECOCTIONPIECES;
        }
    }

    @Override
    public void initView() {
        super.initView();
        initActionBarView(title);
        // An ADD launch brings no list, so the list starts empty. The same list object then goes
        // to the adapter and is copied into the per-type list for the current type.
        if(medicineList == null){
            medicineList = new ArrayList<>();
        }
        granulesList=new ArrayList<>();
        decoctionPiecesList =new ArrayList<>();
        prepTitle.setText(names);
        addPreAdapter = new AddPreAdapter(mContext,onMedicineChangeListener);
        prepList.setAdapter(addPreAdapter);
        addPreAdapter.setData(medicineList);
        //添加到相应的药品集合
        if (medicineType.equals(GRANULES)){
            granulesList.addAll(medicineList);
        }else{
            decoctionPiecesList.addAll(medicineList);
        }
    }

    @Override
    public void initLisenter() {
        super.initLisenter();
        prescriptionAdd.setOnClickListener(this);
        prepTitle.setOnClickListener(this);
        prepList.setOnItemClickListener(this);
        search.setOnClickListener(this);
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                checkedId=i;
                setMedicineType();
                setImageView();
                setMedicineList();
            }
        });
    }
    /**
     * Checks the button that matches medicineType; any value other than decoction pieces checks
     * granules.
     */
    private void setRadioButtonCheck() {
        if (medicineType.equals(DECOCTIONPIECES)){
            rbYinpian.setChecked(true);
        }else{
            rbKeli.setChecked(true);
        }
    }
    /**
     * Shows the marker beside the chosen type and hides the other with INVISIBLE, which keeps its
     * layout space.
     */
    private void setImageView(){
        if(medicineType.equals(GRANULES)){
            rbKeliImg.setVisibility(View.VISIBLE);
            rbYinpianImg.setVisibility(View.INVISIBLE);
        }else{
            rbKeliImg.setVisibility(View.INVISIBLE);
            rbYinpianImg.setVisibility(View.VISIBLE);
        }
    }
    //设置药品处方类型
    private void setMedicineType(){
        if(checkedId==R.id.rb_keli){
            medicineType = GRANULES;
        }else{
            medicineType = DECOCTIONPIECES;
        }
    }
    /**
     * Clears the shown list in place and refills it from the current type's copy, so the adapter
     * keeps the same list object. For example, with two granules and one decoction piece saved,
     * switching to decoction pieces shows one entry, and switching back shows the two again.
     */
    private void setMedicineList(){
        medicineList.clear();
        if (medicineType.equals(GRANULES)){
            medicineList.addAll(granulesList);
        }else{
            medicineList.addAll(decoctionPiecesList);
        }
        addPreAdapter.setData(medicineList);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle bundle=intent.getExtras();
        MedicineList addedMedicine = (MedicineList)bundle.getSerializable("yao");
        if(medicineList==null||addedMedicine==null) {
            return;
        }
        if (medicineType.equals(GRANULES)){
            granulesList.add(addedMedicine);
        }else{
            decoctionPiecesList.add(addedMedicine);
        }
        medicineList.add(addedMedicine);
        addPreAdapter.setData(medicineList);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.search:
                String froms="添加";
               SearchDrugsActivity.onShow(this,froms,medicineType);
                break;
            case R.id.prep_title: //修改prep了名称
                // The confirmed name only changes the title text and leaves names as it was.
                // Validation and submit read the name back from prepTitle.
                PopupwindowManager.getPopupwindowManager(mContext).creatInputPopupwindow(findViewById(R.id.prescription), "处方名", "请输入处方名称", names, new InputPopupwindow.onMsgButtonClickListener() {
                    @Override
                    public void onClick(View view, String msg) {
                        prepTitle.setText(msg);
                    }
                });
                break;
            case R.id.prescription_add:
                // Submits only the list for the current type; entries kept for the other type are
                // not sent.
                if (cheack()){
                    if(type==ADD){
                        addPewscription(medicineList);
                    }else{
                        updatePewscription(medicineList);
                    }
                }
                break;
        }
    }

    /**
     * Checks the trimmed title text rather than the names field. An empty name or an empty list
     * shows a toast and returns false.
     */
    private boolean cheack(){
        String names = prepTitle.getText().toString().trim();
        if (StringUtils.isEmpty(names)) {
            Toast.makeText(mContext, "处方名不能为空", Toast.LENGTH_LONG).show();
            return false;
        }
        if (medicineList==null||medicineList.size()==0) {
            Toast.makeText(mContext, "药品不能为空", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
        // The clicked row only supplies the popup's name and current weight. The new weight is
        // written by position i into the activity's medicineList.
        MedicineList medicineList = (MedicineList) adapterView.getItemAtPosition(i);
        int weight=medicineList.getWeight();
        PopupwindowManager.getPopupwindowManager(mContext).creatInputPopupwindow(findViewById(R.id.prescription),medicineList.getMedicineName(), weight, new InputPopupwindow.onMsgButtonClickListener() {
            @Override
            public void onClick(View view, String msg) {
                // Blank input is ignored, and input that is not all digits only shows a toast. For
                // example, '12' sets weight 12, while '1.5' or '-3' is rejected.
                if(StringUtils.isEmpty(msg.trim())){
                    return;
                }else if(!msg.trim().matches("[0-9]+")){
                    // The popup takes at most 4 characters, so a whole number fits an int.
                    Toast.makeText(mContext, "请输入正确的药品剂量", Toast.LENGTH_LONG).show();
                }else{
                    AddPrescriptionActivity.this.medicineList.get(i).setWeight(Integer.parseInt(msg.trim()));
                    // Rebuilds the current type's copy from the shown list, so switching types
                    // keeps the new weight.
                    if (medicineType.equals(GRANULES)){
                        granulesList.clear();
                        granulesList.addAll(AddPrescriptionActivity.this.medicineList);
                    }else{
                        decoctionPiecesList.clear();
                        decoctionPiecesList.addAll(AddPrescriptionActivity.this.medicineList);
                    }
                    addPreAdapter.setData(AddPrescriptionActivity.this.medicineList);
                }
            }
        });
    }

    /**
     * Builds a body of medicineType, name and doctorPrescriptionItems, where each item carries
     * only weight and medicineId. It posts the body to the add URL with the doctor's id in place
     * of 'test'. If building the JSON throws, the exception is only printed and parms keeps its
     * initial value.
     */
    private void addPewscription(List<MedicineList> yao){
        disPlayProgress("数据添加中...");
        String id= AppContext.getInstance().getDoctorInfo().getId();
        String parms=new String();
        String TITLE =prepTitle.getText().toString().trim();
        JSONObject json=new JSONObject();
        JSONArray jsonArray=new JSONArray();
        int size=yao.size();
        try {
            for (int i=0;i<size;i++){
                MedicineList medicineList=yao.get(i);
                JSONObject item=new JSONObject();
                item.put("weight",medicineList.getWeight());
                item.put("medicineId",medicineList.getMedicineId());
                jsonArray.put(item);
            }
            json.put("medicineType",medicineType);
            json.put("name", TITLE);
            json.put("doctorPrescriptionItems", jsonArray);
            parms=json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url= MakeUrl.getUrl(Urls.ADD_PRE_MANAGER_URL.replace("test",id),null);
        // On success, returns to the prescription list screen and finishes. On error, only hides
        // the progress dialog, leaving the form as it was for another try.
        GsonRequest<DoctorH> gsonObjRequest = new GsonRequest<DoctorH>(Request.Method.POST,url,DoctorH.class,parms,new HttpResponse<DoctorH>(){
            @Override
            public void myResponse(DoctorH response) {
                dismissDialog();
                Toast.makeText(mContext,"添加成功",Toast.LENGTH_LONG).show();
                PrescriptionActivity.onShow(AddPrescriptionActivity.this,true,null);
                finish();
            }
        },new HttpErrorResponse(){
            @Override
            public void myErrorResponse(VolleyError error) {
                dismissDialog();
            }
        });
        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        gsonObjRequest.setTag(this.getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);
    }
    /**
     * Unlike the add body, this one carries the prescription id from the intent, and each item
     * also includes medicineName. The same doctor-id substitution selects the update URL.
     */
    private void updatePewscription(List<MedicineList> yao){
        disPlayProgress("数据修改中...");
        String id= AppContext.getInstance().getDoctorInfo().getId();
        String url= MakeUrl.getUrl(Urls.UPDATE_PRE_MANAGER_URL.replace("test",id),null);
        String TITLE =prepTitle.getText().toString().trim();
        JSONObject json=new JSONObject();
        JSONArray array=new JSONArray();
        try {
            for (int i=0;i<yao.size();i++){
                MedicineList medicineList=yao.get(i);
                JSONObject item =new JSONObject();
                item.put("medicineName",medicineList.getMedicineName());
                item.put("medicineId",medicineList.getMedicineId());
                item.put("weight",medicineList.getWeight());
                array.put(item);
            }
            // chufanId is set only on an UPDATE launch; for other launches it is null, and
            // org.json's put with a null value leaves 'id' out of the body.
            json.put("id",chufanId);
            json.put("name", TITLE);
            json.put("doctorPrescriptionItems", array);
            json.put("medicineType", medicineType);
        } catch (Exception e) {
            e.printStackTrace();
        }
       GsonRequest<DoctorH> gsonObjRequest = new GsonRequest<DoctorH>(Request.Method.POST,url,DoctorH.class,json.toString(),new HttpResponse<DoctorH>(){
            @Override
            public void myResponse(DoctorH response) {
                dismissDialog();
                Toast.makeText(mContext,"修改成功",Toast.LENGTH_LONG).show();
                PrescriptionActivity.onShow(AddPrescriptionActivity.this,true,null);
                onFinish();
            }
        },new HttpErrorResponse(){
            @Override
            public void myErrorResponse(VolleyError error) {
                dismissDialog();
            }
        });
        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        gsonObjRequest.setTag(this.getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);
    }
    /**
     * Given to the adapter in initView. When onChange runs, the activity adopts the passed list as
     * medicineList and copies it into the current type's list, so later switches and submits use
     * that version.
     */
    private OnMedicineChangeListener<MedicineList> onMedicineChangeListener=new OnMedicineChangeListener<MedicineList>() {
        @Override
        public void onChange(List<MedicineList> newMedicineList) {
            medicineList=newMedicineList;
            if (medicineType.equals(GRANULES)){
                granulesList.clear();
                granulesList.addAll(medicineList);
            }else{
                decoctionPiecesList.clear();
                decoctionPiecesList.addAll(medicineList);
            }
        }
    };

}

/*
 * Drug entry screen that keeps two per-type medicine lists, granules and decoction pieces, plus a
 * shown list, medicineList, which mirrors whichever radio tab is checked. Switching tabs copies
 * the matching per-type list into the shown list. Medicines added through onNewIntent, weights
 * edited through the item popup, and changes reported by the adapter are all written both to the
 * shown list and to the current type's list, so the two stay equal. The submit button validates
 * the list and the dose count taken from prepTitle, then opens DrugRecognitionActivity with or
 * without the phone number, depending on how this screen was started.
 */
package com.lanberio.doctors.activity.work;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanberio.doctors.R;
import com.lanberio.doctors.activity.BaseActivityManager;
import com.lanberio.doctors.activity.we.SearchDrugsActivity;
import com.lanberio.doctors.lisenter.OnMedicineChangeListener;
import com.lanberio.doctors.models.MedicineList;
import com.lanberio.doctors.utils.StringUtils;
import com.lanberio.doctors.views.PopupwindowManager;
import com.lanberio.doctors.views.adapter.we.AddPreAdapter;
import com.lanberio.doctors.views.widgets.ActionBarView;
import com.lanberio.doctors.views.widgets.InputPopupwindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for the search, title and add views, and as the item click listener
 * for the medicine list.
 */
public class DrugsInputActivity extends BaseActivityManager implements View.OnClickListener, AdapterView.OnItemClickListener{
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
    /**
     * Renders medicineList; it is built with onMedicineChangeListener, so list changes made
     * through the adapter come back to this activity.
     */
    private AddPreAdapter addPreAdapter;
    /**
     * These four intent extras are only carried through to DrugRecognitionActivity on submit.
     */
    private String guaHaoId;
    private String diseaseIntroduce;
    private String diagnose;
    /**
     * Dose count as text, read from prepTitle on each submit press.
     */
    private String num;
    private String clinicalType;
    /**
     * Starts on the rb_yinpian id, the tab the layout shows checked, as medicineType below starts
     * as decoction pieces.
     */
    private int checkedId = R.id.rb_yinpian;
    /**
     * These two values are also passed to the prescription, search and recognition screens as the
     * medicine type.
     */
    private final String DECOCTIONPIECES = "decoctionPieces";
    private final String GRANULES = "granules";
    /**
     * Selects which per-type list receives new medicines and edits; it is derived from checkedId
     * by setMedicineType.
     */
    private String medicineType = DECOCTIONPIECES;
    private String phone;
    /**
     * True only when the starting intent carried a "phone" extra; it selects which
     * DrugRecognitionActivity.onShow overload submit calls.
     */
    private boolean isFastPlus;
    /**
     * Always holds the rows of the current tab; onChange can replace this reference with the
     * adapter's own list.
     */
    private List<MedicineList> medicineList;
    private List<MedicineList> granulesList;
    private List<MedicineList> decoctionPiecesList;

    /**
     * ButterKnife.bind must run before initView, which sets the adapter on prepList. initView must
     * run before initLisenter, because the radio listener uses the lists and the adapter that
     * initView creates.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drugs_input);
        ButterKnife.bind(this);
        getIntentData();
        initView();
        initLisenter();
        setSoftInputMode();
    }

    /**
     * 设置activity 的软件盘类型
     */
    @Override
    public void setSoftInputMode() {
        // The keyboard stays hidden when the screen opens, and the window resizes when the
        // keyboard does show.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * 取出上个activity传递过来的参数
     */
    private void getIntentData() {
        Intent  intent = this.getIntent();
        diseaseIntroduce = intent.getStringExtra("diseaseIntroduce");
        diagnose = intent.getStringExtra("diagnose");
        clinicalType = intent.getStringExtra("clinicalType");
        guaHaoId = intent.getStringExtra("guaHaoId");
        // The fast-plus path depends on whether the key is present, not on its value, so a null
        // phone put under "phone" still sets isFastPlus.
        if (intent.hasExtra("phone")) {
            isFastPlus = true;
            phone = intent.getStringExtra("phone");
        } else {
            isFastPlus = false;
        }
    }

    //使该activity在栈中只保留一个实例，并传递bundle
    public static void onShow(Activity activity, boolean isSingle, Bundle bundle) {
        Intent intent = new Intent(activity,DrugsInputActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, an existing instance on the stack is brought forward and
        // receives onNewIntent, so its entered lists are kept. The bundle is attached only in this
        // branch.
        if (isSingle) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
        }
        activity.startActivity(intent);
    }

    /**
     * Adds no "phone" extra, so the started screen takes the non-fast-plus submit path.
     */
    public static void onShow(Activity activity, String guaHaoId, String diseaseIntroduce, String diagnose, String clinicalType) {
        Intent  intent = new Intent(activity,DrugsInputActivity.class);
        intent.putExtra("guaHaoId",guaHaoId);
        intent.putExtra("diseaseIntroduce",diseaseIntroduce);
        intent.putExtra("diagnose",diagnose);
        intent.putExtra("clinicalType",clinicalType);
        activity.startActivity(intent);
    }

    /**
     * 临时加号使用
     */
    public static void onShow(Activity activity, String phone, String guaHaoId, String diseaseIntroduce, String diagnose, String clinicalType) {
        Intent  intent = new Intent(activity, DrugsInputActivity.class);
        // getIntentData treats the presence of this key as the fast-plus marker.
        intent.putExtra("phone", phone);
        intent.putExtra("diseaseIntroduce",diseaseIntroduce);
        intent.putExtra("guaHaoId",guaHaoId);
        intent.putExtra("diagnose",diagnose);
        intent.putExtra("clinicalType",clinicalType);
        activity.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        initActionBarView("药品录入");
        // The three lists are created here, before the adapter and listeners that read them.
        granulesList = new ArrayList<>();
        medicineList = new ArrayList<>();
        decoctionPiecesList = new ArrayList<>();
        mActionBarView.setRightButton("常用处方", R.color.transparent, new ActionBarView.OnRightButtonClickListener() {
            @Override
            public void onClick(View button) {
                // medicineType is read when the button is clicked, so the prescription screen gets
                // the tab that is checked at that moment.
                SelectPrescriptionActivity.onShow(DrugsInputActivity.this,medicineType);
            }
        });
        addPreAdapter = new AddPreAdapter(mContext,onMedicineChangeListener);
        prepList.setAdapter(addPreAdapter);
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
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The id is stored first, because setMedicineType reads the field. The type must
                // be set before setImageView and setMedicineList, since both of those branch on
                // medicineType.
                DrugsInputActivity.this.checkedId = checkedId;
                setMedicineType();
                setImageView();
                setMedicineList();
            }
        });
    }

    /**
     * 设置左右tab的img的显示和隐藏
     */
    private void setImageView() {
        // Only the indicator under the selected tab is visible; INVISIBLE keeps the space of the
        // hidden one in the layout.
        if (medicineType.equals(GRANULES)) {
            rbKeliImg.setVisibility(View.VISIBLE);
            rbYinpianImg.setVisibility(View.INVISIBLE);
        } else {
            rbKeliImg.setVisibility(View.INVISIBLE);
            rbYinpianImg.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 根据选中的按钮设置药品类型
     */
    private void setMedicineType() {
        // Any id other than rb_keli, including the initial rb_yinpian, maps to decoction pieces.
        if (checkedId == R.id.rb_keli) {
            medicineType = GRANULES;
        } else {
            medicineType = DECOCTIONPIECES;
        }
    }

    /**
     * 当前列表的数据设置
     */
    private void setMedicineList() {
        // Refills the shown list from the per-type list. For example, with 2 granules and 3 pieces
        // entered, switching to granules shows 2 rows. The per-type lists themselves are not
        // changed.
        medicineList.clear();
        if (medicineType.equals(GRANULES)) {
            medicineList.addAll(granulesList);
        } else {
            medicineList.addAll(decoctionPiecesList);
        }
        addPreAdapter.setData(medicineList);
    }

    //修改药品总贴数
    private void showPop() {
        // Whatever is entered becomes the prepTitle text, and that text is later read as num when
        // submit is pressed.
        PopupwindowManager.getPopupwindowManager(mContext).creatInputPopupwindow(
                findViewById(R.id.drugs_input),
                "药品贴数", "请输入药品贴数", "",true, 3,new InputPopupwindow.onMsgButtonClickListener() {

                    @Override
                    public void onClick(View button, String message) {
                        prepTitle.setText(message);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search:
                // Opens the search screen with the current medicine type.
                String froms = "录入";
                SearchDrugsActivity.onShow(DrugsInputActivity.this, froms, medicineType);
                break;
            case R.id.prep_title:
                showPop();
                break;
            case R.id.prescription_add:
                // Reads the count from the title at press time, so the latest popup entry is the
                // one that gets submitted.
                num = prepTitle.getText().toString();
                if (!check())
                    return;
                if (isFastPlus) {
                    DrugRecognitionActivity.onShow(DrugsInputActivity.this, medicineList, num, guaHaoId, diseaseIntroduce, phone,
                        diagnose, clinicalType,medicineType);
                } else {
                    DrugRecognitionActivity.onShow(DrugsInputActivity.this, medicineList, num, guaHaoId, diseaseIntroduce,
                            diagnose, clinicalType,medicineType);
                }
                break;
        }
    }

    /**
     * 检查提交的数据
     * @return 数据是否完整
     */
    private boolean check() {
        // Returns at the first rule that fails, after showing its toast. For example, 2 medicines
        // with a title of "0" pass the first rule but fail the second.
        if (medicineList == null || medicineList.size() == 0) {
            Toast.makeText(mContext,"请录入药品",Toast.LENGTH_SHORT).show();
            return false;
        }  else if (StringUtils.isEmpty(num)||Integer.parseInt(num) == 0){
            Toast.makeText(mContext, "请录入药品贴数", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
    //接收通过intent传回的药品
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle bundle = intent.getExtras();
        // The value is read with get and then toString, so it does not have to be stored as a
        // String.
        String change = bundle.get("chang").toString();
        if (change.equals("chu")) {
            MedicineList medicine = (MedicineList)bundle.getSerializable("yao");
            // A missing single medicine is ignored.
            if (medicine != null) {
                if (medicineType.equals(GRANULES)) {
                    granulesList.add(medicine);
                } else {
                    decoctionPiecesList.add(medicine);
                }
                medicineList.add(medicine);
                addPreAdapter.setData(medicineList);
            }
        } else if (change.equals("tian")) {
            // The stored list is cast without a type check to a list of MedicineList.
            List<MedicineList> list = (List<MedicineList>)bundle.getSerializable("medicines") ;
            if (medicineType.equals(GRANULES)) {
                granulesList.addAll(list);
            } else {
                decoctionPiecesList.addAll(list);
            }
            medicineList.addAll(list);
            addPreAdapter.setData(medicineList);
            }
        }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // The popup is prefilled with the row's name, unit and current weight; position is
        // captured for use in the callback.
        final MedicineList medicine= (MedicineList)parent.getItemAtPosition(position);
        PopupwindowManager.getPopupwindowManager(mContext).creatInputPopupwindow(findViewById(R.id.drugs_input), medicine.getMedicineName(), medicine.getUnit(), medicine.getWeight(), new InputPopupwindow.onMsgButtonClickListener() {
            @Override
            public void onClick(View button, String message) {
                // Text that is not blank but contains anything other than digits only shows a
                // toast. Blank text does nothing. For example, "12" sets the weight to 12, "1.5"
                // shows the toast, and spaces alone are ignored.
                if (!StringUtils.isEmpty(message.trim()) && !message.trim().matches("[0-9]+")) {
                    // The popup takes at most 4 characters, so a whole number fits an int.
                    Toast.makeText(mContext, "请输入正确的药品剂量", Toast.LENGTH_LONG).show();
                } else if (!StringUtils.isEmpty(message.trim())) {
                    // Updates the weight on the shown list, then copies that list into the current
                    // tab's list.
                    medicineList.get(position).setWeight(Integer.parseInt(message.trim()));
                    // Copies the whole shown list, including the edited row, into the current
                    // type's list so that switching tabs keeps the new weight.
                    if (medicineType.equals(GRANULES)) {
                        granulesList.clear();
                        granulesList.addAll(medicineList);
                    } else {
                        decoctionPiecesList.clear();
                        decoctionPiecesList.addAll(medicineList);
                    }
                    addPreAdapter.setData(medicineList);
                }
            }
        });
    }

    /**
     * 药品列表变化的回调
     */
    private OnMedicineChangeListener<MedicineList> onMedicineChangeListener = new OnMedicineChangeListener<MedicineList>() {
        // Adopts the adapter's list as the shown list and copies it into the current type's list.
        // A later tab switch clears and refills this same list object.
        @Override
        public void onChange(List<MedicineList> data) {
            medicineList = data;
            if (medicineType.equals(GRANULES)) {
                granulesList.clear();
                granulesList.addAll(medicineList);
            } else {
                decoctionPiecesList.clear();
                decoctionPiecesList.addAll(medicineList);
            }
        }
    };
}

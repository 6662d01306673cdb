/*
 * Collects the student and school for an exam order and passes them on to DialogChoosePayPerson.
 * The exam shown comes from ExamTestListActivity.examList at the index given by the string extra
 * "position". The student choice travels through static fields: ExamListSelectStudentActivity
 * stores a list index in num and finishes. onResume then calls setView, which reads num and
 * schoolNum to fill in the student name and school id. When ExamTestListActivity.selectable is
 * false, the student is fixed and is copied from ExamTestListActivity's static fields instead.
 */
package com.obdedor.xingyikao;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.obdedor.xingyikao.entity.AllSchoolsData;
import com.obdedor.xingyikao.entity.ExamListData;
import com.obdedor.xingyikao.entity.StudentGet;
import com.obdedor.xingyikao.tool.ToastUtils;
import com.obdedor.xingyikao.tool.Tools;

public class ExamListSelectInfoActivity extends AppCompatActivity {
    /**
     * Index into MainActivity.students of the chosen student, or null before a choice. It is
     * static so the student picker can set it, and onDestroy resets it to null.
     */
    public static Integer num;
    /**
     * String form of an index into ExamOrderSelectSchoolActivity.allSchools data, parsed with
     * Integer.parseInt where it is used; null means no school was picked.
     */
    public static String schoolNum;
    public ImageView arrow;
    public EditText school;
    public EditText select;
    /**
     * Id of the chosen student; it must be non-empty before the next step is allowed.
     */
    public String studentId;
    public String schoolId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_list_select_info);
        Tools.setStatusBar(this);

        ImageButton back = findViewById(R.id.imageView35);
        arrow = findViewById(R.id.imageView62);
        TextView txtLevel = findViewById(R.id.textView108);
        TextView txtTitle = findViewById(R.id.textView104);
        TextView txtCount = findViewById(R.id.textView105);
        TextView txtTotalScore = findViewById(R.id.textView106);
        TextView txtPrice = findViewById(R.id.textView107);
        school = findViewById(R.id.editTextTextPersonName14);
        select = findViewById(R.id.editTextTextPersonName3);
        ConstraintLayout next = findViewById(R.id.examListSelectPayCons);



        //显示所选考试的信息
        if (getIntent().getStringExtra("position")!=null){
            if (ExamTestListActivity.examList != null){
                if (ExamTestListActivity.examList.getData() != null){
                    txtLevel.setText(ExamTestListActivity.examList.getData().get(Integer.parseInt(getIntent().getStringExtra("position"))).getLevel());
                    txtTitle.setText(ExamTestListActivity.examList.getData().get(Integer.parseInt(getIntent().getStringExtra("position"))).getTitle());
                    txtCount.setText("题数: "+ExamTestListActivity.examList.getData().get(Integer.parseInt(getIntent().getStringExtra("position"))).getNum());
                    txtTotalScore.setText("总分: "+ ExamTestListActivity.examList.getData().get(Integer.parseInt(getIntent().getStringExtra("position"))).getFen());
                    txtPrice.setText("¥"+ExamTestListActivity.examList.getData().get(Integer.parseInt(getIntent().getStringExtra("position"))).getMoney());

                }
            }
        }


        //选择学员
        select.setFocusable(false);
        select.setOnClickListener(v -> {
            Intent intent = new Intent(this,ExamListSelectStudentActivity.class);
            startActivity(intent);
        });

        //下一步：选择付款人
        next.setOnClickListener(v -> {
            // The school field's text at click time wins and overwrites any schoolId set by
            // setView, so a typed value is what gets sent.
            schoolId = school.getText().toString();

            // The student is checked before the school, so with both missing only the student
            // prompt shows.
            if (TextUtils.isEmpty(studentId)){
                ToastUtils.showShort(this,"请选择学员");
            }else if (TextUtils.isEmpty(schoolId)){
                ToastUtils.showShort(this,"请输入学校id");
            }
            else{
                Intent intent = new Intent(v.getContext(), DialogChoosePayPerson.class);
                intent.putExtra("studentId", studentId);
                // The exam id is looked up again from the same position extra that was used for
                // display.
                intent.putExtra("examId", ExamTestListActivity.examList.getData().get(Integer.parseInt(getIntent().getStringExtra("position"))).getId());
                intent.putExtra("schoolId",schoolId);
                v.getContext().startActivity(intent);
            }
        });


        back.setOnClickListener(v -> finish());

    }


    @Override
    protected void onResume() {
        super.onResume();

        setView();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels any pending toast so it does not stay on screen over the next activity.
        ToastUtils.cancel();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ToastUtils.cancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing these statics stops a later instance of this screen from reusing the previous
        // choice.
        num = null;
        schoolNum = null;
        ToastUtils.cancel();
    }

    /**
     * Runs on every resume, so it picks up a choice made in the picker that just finished. In
     * selectable mode it reflects num. Otherwise it copies the fixed student and school from
     * ExamTestListActivity and locks the school field only when a school id is known.
     */
    private void setView() {
        if (ExamTestListActivity.selectable){
            arrow.setVisibility(View.VISIBLE);
            select.setClickable(true);
            select.setEnabled(true);

            //已选择学员
            if (num != null){
                // A school id on the student record takes precedence over a school picked through
                // schoolNum.
                if (MainActivity.students.getData().get(num).getSchool_id() != null){
                    schoolId=MainActivity.students.getData().get(num).getSchool_id();
                }else if(schoolNum!= null){
                    schoolId = ExamOrderSelectSchoolActivity.allSchools.getData().get(Integer.parseInt(schoolNum)).getId();
                }
                studentId=MainActivity.students.getData().get(num).getId();
                select.setText(MainActivity.students.getData().get(num).getName());
                //学员没有学校id时允许手动输入
                if (TextUtils.isEmpty(MainActivity.students.getData().get(num).getSchool_id())){
                    school.setFocusable(true);
                    school.setFocusableInTouchMode(true);
                    school.setCursorVisible(true);

                    // Clear the field first so the school of a previously chosen student is not
                    // left behind. A school picked from the list fills in its id, which next reads.
                    school.setText("");
                    if (schoolNum != null){
                        school.setText(ExamOrderSelectSchoolActivity.allSchools.getData().get(Integer.parseInt(schoolNum)).getId());
                    }
                }else{
                    school.setText(MainActivity.students.getData().get(num).getSchool_id());
                    school.setFocusable(false);
                    school.setFocusableInTouchMode(false);
                    school.setCursorVisible(false);
                }
            }
        }else{
            arrow.setVisibility(View.GONE);
            select.setClickable(false);
            select.setEnabled(false);
            // Fields that are null here leave the views with whatever text they already hold.
            if (ExamTestListActivity.studentName != null){
                select.setText(ExamTestListActivity.studentName);
            }
            if (ExamTestListActivity.schoolId != null){
                school.setText(ExamTestListActivity.schoolId);
                schoolId=ExamTestListActivity.schoolId;
                school.setFocusable(false);
                school.setFocusableInTouchMode(false);
                school.setCursorVisible(false);
            }else{
                school.setFocusable(true);
                school.setFocusableInTouchMode(true);
                school.setCursorVisible(true);
            }

            if (ExamTestListActivity.studentId != null){
                studentId=ExamTestListActivity.studentId;
            }
        }

    }
}

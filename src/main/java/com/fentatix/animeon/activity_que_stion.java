/*
 * Shows one typed-answer question as a gate before MainActivity. A correct answer records a flag
 * in shared preferences, opens MainActivity and finishes this screen. A wrong or empty answer only
 * shows a toast and leaves the user here. questionStage selects both the prompt set in onCreate
 * and the check run in the click listener, so the two must stay in step when stages change. Stage
 * 1 records its flag through markAnsweredInPushPrefs and the other stages through
 * markAnsweredInPrefs, which use different preference files and value types under the same key.
 */
package com.fentatix.animeon;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fentatix.animeon.utils.StringTrimmer;

public class activity_que_stion extends AppCompatActivity
{
    EditText answerInput;
    Button btnOk;
    SharedPreferences prefs;
    TextView questionText;
    int questionStage;
    private String prefsName = "MyPrefers";

    @Override
    public void onCreate(Bundle paramBundle)
    {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_que_stion);
        this.answerInput = ((EditText)findViewById(R.id.EditTxtAnswer));
        this.questionText = ((TextView)findViewById(R.id.TxtQuestion));
        this.btnOk = ((Button)findViewById(R.id.BtnOkAnswer));
        getSupportActionBar().hide();
        // Set before the prompt is chosen; the click listener reads this same field later, so the
        // prompt and the answer check both follow this value.
        this.questionStage = 1;
        if (this.questionStage== 1)
        {
            this.questionText.setText("پایتخت کشور ایران کجا است؟(تهران)"
                    + " " + "جواب را فارسی وارد کنید");
        }
        else if (this.questionStage == 2)
        {
            this.questionText.setText("نام عید باستان ایرانیان چیست؟(نوروز)");
        }
        else{
            this.questionText.setText("جمع اعداد چهار و سه چند می شود؟(هفت)");
        }
        this.btnOk.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View paramAnonymousView)
            {
                
                String errorText = "پاسخ شما اشتباه می باشد";
                // Checks the raw text length before trimming, so input made only of spaces passes
                // this check and is judged by the comparisons below.
                if (activity_que_stion.this.answerInput.length() > 0)
                {

                    String str = StringTrimmer.trim(activity_que_stion.this.answerInput.getText().toString(),' ');
                    int i = activity_que_stion.this.questionStage;
                    if (i == 1)
                    {
                        // Stage 1 is lenient: any input containing the two-letter fragment is
                        // accepted, so the first two conditions are already covered by the third.
                        if ((str.equals("تهران")) || (str.contains("تهران")) || (str.contains("ته"))) {
                       
                            // Remember in the "push" preferences that the question was answered
                            activity_que_stion.this.markAnsweredInPushPrefs();
                            Intent intent = new Intent(activity_que_stion.this, MainActivity.class);
                            activity_que_stion.this.startActivity(intent);
                            activity_que_stion.this.finish();
                            return;
                        }
                    }
                    else if (i != 2)
                    {
                        if (str.equals("هفت"))
                        {
                            
                            // Remember that the question was answered
                            activity_que_stion.this.markAnsweredInPrefs();
                            Intent intent2 = new Intent(activity_que_stion.this, MainActivity.class);
                            activity_que_stion.this.startActivity(intent2);
                            activity_que_stion.this.finish();
                            return;
                        }
                    }
                    else
                    {
                        if (str.equals("نوروز"))
                        {
                            // Remember that the question was answered
                            activity_que_stion.this.markAnsweredInPrefs();
                            Intent intent1 = new Intent(activity_que_stion.this, MainActivity.class);
                            activity_que_stion.this.startActivity(intent1);
                            activity_que_stion.this.finish();
                            return;
               
                        }

                    }
                    // Reached when the answer does not match for the current stage; the user stays
                    // on this screen to try again.
                    Toast.makeText(activity_que_stion.this, errorText, Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(activity_que_stion.this, "لطفا پاسخ را وارد نمایید", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Stores the flag as the string "true" in the MyPrefers file, so readers of this file must use
     * getString rather than getBoolean.
     */
    public void markAnsweredInPrefs(){
        prefs = getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("avalinejra", "true");
        editor.apply();
    }
    /**
     * Stores the flag as a boolean in the "push" file, a different file and type from
     * markAnsweredInPrefs, so a reader that checks only one file sees only the stages that wrote
     * there.
     */
    public void markAnsweredInPushPrefs(){
        SharedPreferences sharedPrefs = getSharedPreferences("push", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putBoolean("avalinejra", true);
        editor.apply();
    }
}

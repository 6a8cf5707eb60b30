/*
 * Shows the exit prompt opened by T2S_Start_Act's back button and sets a font loaded from the
 * assets on its message; Yes closes every activity in the task with finishAffinity, and No opens a
 * new T2S_Start_Act.
 */
package com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorberia.cuko.R;

public class T2S_Thank_You extends AppCompatActivity {

    public LinearLayout yesLayout;
    public LinearLayout noLayout;
    public TextView healthText;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.t2s_thank_you);

        yesLayout=findViewById(R.id.yes);
        noLayout=findViewById(R.id.no);
        healthText=findViewById(R.id.txt_helth);

        // createFromAsset reads the font from the app's assets folder, and a missing file throws
        // while the screen is starting.
        Typeface typeface = Typeface.createFromAsset(getAssets(),"FortuneCity.ttf");
        healthText.setTypeface(typeface);
        yesLayout.setOnClickListener(view -> finishAffinity());
        // No does not finish this screen, so it stays under the new start screen.
        noLayout.setOnClickListener(view -> startActivity(new Intent(T2S_Thank_You.this,T2S_Start_Act.class)));

    }
}

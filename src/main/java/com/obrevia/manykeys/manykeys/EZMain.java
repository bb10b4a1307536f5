/*
 * Runs a three-part key puzzle on one screen. On start it kills the process if the helper's device
 * check reports true, then prints a first part built by the helper. A Next button walks the user
 * through twelve arithmetic hints and collects one digit per click. After the last digit, checks
 * joins the digits, prints their hex-pair decoding as the second part and runs the helper's final
 * check. Every completed run ends by killing the process, so the puzzle runs once per launch.
 */
package com.obrevia.manykeys.manykeys;

import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;

public class EZMain extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ezmain);
        final onoes helper = new onoes();
        // The device check runs before any UI is wired up. killProcess ends the whole process, so
        // nothing after it runs on a flagged device.
        if(helper.checkers(this)){
            Toast.makeText(this, "You chose poor execution tactics...", Toast.LENGTH_SHORT).show();
            helper.killProcess();
        }
        //Part 1
        final String sVal = helper.partOne();
        System.out.println("Part1: " + sVal);


        final String [] hints = {"two plus one", "one plus one", "five plus two", "three plus zero", "nine minus two",
                "two plus two", "three plus three", "eleven minus ten", "negative two plus nine", "one plus one",
                "five plus two", "three plus one"};
        final ArrayList <Integer> inputs = new ArrayList<>();
        final EditText editText = findViewById(R.id.enter_key_one);
        editText.setHint(hints[0]);
        Button nextButton = findViewById(R.id.next_button);
        nextButton.setOnClickListener(new View.OnClickListener() {
            // i is the index of the next hint to show; hint 0 is set before this listener exists,
            // so i starts at 1. Clicks 1 to 11 each show the next hint, and click 12 finds i equal
            // to hints.length (12) and finishes.
            int i = 1;
            @Override
            public void onClick(View v) {
                String newInput =  editText.getText().toString().trim();
                // Each answer is one digit; anything else leaves the click without effect.
                if(!newInput.matches("[0-9]")) {
                    return;
                }
                int input = Integer.parseInt(newInput);
                inputs.add(input);
                if(i!=hints.length) {
                    editText.setHint(hints[i]);
                    editText.setText("");
                    i++;
                }
                    else {

                    // On a product name containing "sdk", the process is killed before checks
                    // runs, so no part after the first is printed.
                    if(Build.PRODUCT.contains("sdk")) {
                        Toast.makeText(EZMain.this, "You're in an emulator...", Toast.LENGTH_SHORT).show();
                        SystemClock.sleep(200);
                        Process.killProcess(Process.myPid());
                    }else{
                        checks(inputs);
                    }
                    // The sleeps only delay the exit that follows.
                    SystemClock.sleep(1000);
                    System.out.println("You should have the key...soon");
                    SystemClock.sleep(1000);
                    helper.killProcess();
                }
            }
        });
    }


    private void checks(ArrayList <Integer> inputs){
        onoes helper = new onoes();
        //Part 2
        Integer[] array = {};
        // Passing an empty array makes toArray allocate a new Integer array sized to the list.
        Integer [] array1 = inputs.toArray(array);
        StringBuilder builder = new StringBuilder();
        // Values are joined with no separator, so 4 then 1 gives "41", later read as one hex pair,
        // 'A'.
        for (int value : array1){
            builder.append(value);
        }
        // Twelve single digits give a twelve-character string, which hexToASCII reads as six
        // characters.
        String hexy = builder.toString();
        String letsSee = helper.hexToASCII(hexy);
        System.out.println("Part 2: " + letsSee+"_");
        //Part 3
        System.out.println("One last check...");
        // lastCheck gets this fixed string rather than the typed digits, so its outcome does not
        // depend on them.
        Boolean outAns = helper.lastCheck("72657031616365746831732121");
        if(outAns){
            System.out.println("You did it, put the key together...");
        }else{
            System.out.println("FAILURE");
        }

    }
}

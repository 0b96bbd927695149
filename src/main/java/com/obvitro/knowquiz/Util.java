/*
 * Application subclass that holds an in-memory answered-flag array, plus static helpers that store
 * per-question flags in the "USER" SharedPreferences under ANSNAME followed by the question
 * number. The scoring helpers read ten consecutive flags for a group and count those equal to 1.
 * They return that count as points or turn it into stars.
 */
package com.obvitro.knowquiz;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public class Util extends Application{
    public static final String ANSNAME ="ans";
    /**
     * Indexed directly by question number, so numbers outside 0 to 179 throw
     * ArrayIndexOutOfBoundsException.
     */
    int[] ANSWERED = new int[180];

    public int[] getANSWERED(){
        return ANSWERED;
    }

    public void setANSWERED(int[] ANSWERED){
        this.ANSWERED=ANSWERED;
    }

    public void setAnsweredTrue(int questionNo){
        ANSWERED[questionNo]=1;

    }

    public int getAnsweredCase(int questionNo){
        return ANSWERED[questionNo];
    }

    public static void savePref(Context context, String key, int value){
        SharedPreferences settings;
        SharedPreferences.Editor editor;
        settings = context.getSharedPreferences("USER",MODE_PRIVATE);
        editor = settings.edit();
        // The key is ANSNAME plus the given text, so savePref(ctx, "21", 1) is read back by
        // loadPref(ctx, 21).
        editor.putInt(ANSNAME + key, value);
        // commit writes synchronously before returning.
        editor.commit();

    }

    public static int loadPref(Context context,int number){
        SharedPreferences settings;
        int answered;

        settings = context.getSharedPreferences("USER",MODE_PRIVATE);
        // A question never saved reads as 0, meaning unanswered.
        answered = settings.getInt(ANSNAME + String.valueOf(number), 0);
        return answered;

    }

    public int loadPref1(Context context,int number){
        SharedPreferences settings;
        int answered;
        settings = getApplicationContext().getSharedPreferences("USER",MODE_PRIVATE);
        answered = settings.getInt(ANSNAME + String.valueOf(number), 0);
        return answered;
    }

    public static int HowMuchStars(Context context, int a){
        int i=0;
        int j=0;
        // Group a covers questions a*10+1 to a*10+10; for a = 2 that is keys ans21 through ans30.
        for (i=1; i<=10; ++i){
            int ints =loadPref(context,a*10+i);
            if (ints ==1)
                j=j+1;
        }

        // Ten answered gives 3 stars, nine gives 2, eight gives 1, and fewer gives 0.
        if (j==10)
            return 3;
            else if (j ==9)
                 return 2;
            else if (j==8)
                return  1;

        return 0;
    }

    public static int HowMuchPoints(Context context, int a){
        int j=0;
        // Same range as HowMuchStars, returning the raw count from 0 to 10.
        for (int i=1; i<=10; ++i){
            int ints =Util.loadPref(context,a*10+i);
            if (ints ==1)
                j=j+1;
        }

        return j;
    }


}

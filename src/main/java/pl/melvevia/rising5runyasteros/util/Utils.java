/*
 * Static helpers: bitmap rotation, density conversions, an inclusive random integer, and rune
 * logic that writes to Global. setRunesPosition turns a four-rune answer into a wrong guess stored
 * in Global.northRune, westRune, eastRune and southRune. getRunePositionCheck scores a rune
 * against those four slots. initRuneSign fills Global.runeSign with a shuffle of 1 to 7.
 */
package pl.melvevia.rising5runyasteros.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import pl.melvevia.rising5runyasteros.Global;

public class Utils {

    // 비트맵 각도 회전
    public static Bitmap rotateImage(Bitmap src, float degree) {
        // Matrix object 생성
        Matrix matrix = new Matrix();
        // 회전
        matrix.postRotate(degree);
        // The filter flag smooths the rotated pixels, and the returned bitmap is sized to the
        // rotated bounds, so a 90 degree turn swaps width and height.
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    // Dp 값을 픽셀값으로 변경
    public static int getDpToPx(int dp, Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // applyDimension multiplies by the display density and the cast truncates. For example, 10
        // dp at density 1.5 gives 15, and 3 dp gives 4.5, returned as 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    // 입력된 범위내에서 랜덤한 숫자 추출
    public static int randomRange(int n1, int n2) {
        // Both ends are inclusive. For (1,2), the product lies in [0,2) and truncates to 0 or 1,
        // then adding n1 gives 1 or 2.
        return (int)(Math.random()*(n2-n1+1))+n1;
    }

    // 오답 문자열 셋팅
    public static void setRunesPosition(int[] runesValue) {
        // Type 1 builds a guess with one rune in its right slot, one rune moved to another slot
        // and two runes absent from the answer. Type 2 builds two moved runes and two absent ones.
        int resultType = Utils.randomRange(1,2);

        int[] result = new int[4];

        switch (resultType) {

            case 1:
                int strike = Utils.randomRange(0,3);
                int ball_from = Utils.randomRange(0,3);
                int ball_to = Utils.randomRange(0,3);


                int cnt = 0;
                int [] unusedRunes = new int[3];

                // Collects the values 0 to 6 missing from the answer. The three-element array
                // assumes runesValue holds four distinct values in that range.
                for(int i = 0;i<7;i++){
                    boolean check = false;
                    for(int j = 0;j<4;j++){
                        if(runesValue[j] == i){
                            check = true;
                            break;
                        }
                    }
                    if(!check){
                        unusedRunes[cnt++] = i;
                    }
                }

                // For example, answer {0,1,2,3} leaves {4,5,6}, and strike 1, ball_from 3, ball_to
                // 0 and pick 0 give {3,1,4,5} or {3,1,4,6}.
                result[strike] = runesValue[strike];

                while(strike == ball_from){
                    ball_from = Utils.randomRange(0, 3);
                }

                // ball_to avoids both the strike slot and ball_from, so the moved rune neither
                // stays in place nor overwrites the strike.
                while(strike == ball_to || ball_from == ball_to){
                    ball_to = Utils.randomRange(0, 3);
                }

                result[ball_to] = runesValue[ball_from];

                int unusedPick = 0;
                int unusedSlot = 0;
                // The first free slot gets one of the three unused runes. The next loop fills the
                // last slot from the two left, so the two absent runes always differ.
                for(int i = 0;i< 4;i++){
                    if(i != strike && i!= ball_to){
                        unusedPick = Utils.randomRange(0,2);
                        unusedSlot = i;
                        result[i] = unusedRunes[unusedPick];
                        break;
                    }
                }

                cnt = 0;
                int [] otherUnusedRunes = new int[2];

                for(int i = 0;i<3;i++){
                    if(i != unusedPick){
                        otherUnusedRunes[cnt++] = unusedRunes[i];
                    }
                }

                for(int i = 0;i<4;i++){
                    if(i != strike && i!=ball_to && i != unusedSlot){
                        result[i] = otherUnusedRunes[Utils.randomRange(0,1)];
                        break;
                    }
                }
                break;
            case 2:
                int ball_1_from = Utils.randomRange(0,3);
                int ball_1_to = Utils.randomRange(0,3);
                int ball_2_from = Utils.randomRange(0,3);
                int ball_2_to = Utils.randomRange(0,3);


                cnt = 0;
                unusedRunes = new int[3];

                for(int i = 0;i<7;i++){
                    boolean check = false;
                    for(int j = 0;j<4;j++){
                        if(runesValue[j] == i){
                            check = true;
                            break;
                        }
                    }
                    if(!check){
                        unusedRunes[cnt++] = i;
                    }
                }

                while(ball_1_from == ball_1_to){
                    ball_1_to = Utils.randomRange(0, 3);
                }

                while(ball_1_from == ball_2_from || ball_1_to == ball_2_from){
                    ball_2_from = Utils.randomRange(0, 3);
                }

                // These redraws make all four indices distinct, so ball_2_to can only become the
                // slot not yet used. That leaves ball_1_from and ball_2_from for the unused runes.
                while(ball_1_from == ball_2_to || ball_1_to == ball_2_to || ball_2_from == ball_2_to){
                    ball_2_to = Utils.randomRange(0, 3);
                }

                result[ball_1_to] = runesValue[ball_1_from];
                result[ball_2_to] = runesValue[ball_2_from];

                unusedPick = 0;
                unusedSlot = 0;
                for(int i = 0;i< 4;i++){
                    if(i != ball_1_to && i!= ball_2_to){
                        unusedPick = Utils.randomRange(0,2);
                        unusedSlot = i;
                        result[i] = unusedRunes[unusedPick];
                        break;
                    }
                }

                cnt = 0;
                otherUnusedRunes = new int[2];

                for(int i = 0;i<3;i++){
                    if(i != unusedPick){
                        otherUnusedRunes[cnt++] = unusedRunes[i];
                    }
                }

                for(int i = 0;i<4;i++){
                    if(i != ball_1_to && i!= ball_2_to && i != unusedSlot){
                        result[i] = otherUnusedRunes[Utils.randomRange(0,1)];
                        break;
                    }
                }
                break;
        }

        // Result slots 0 to 3 map to north, west, east and south, the order that
        // getRunePositionCheck uses for types 1 to 4.
        Global.northRune = result[0];
        Global.westRune  = result[1];
        Global.eastRune  = result[2];
        Global.southRune = result[3];
    }

    // 문장 문자 초기화 함수 (1 ~ 7 값을 중복 없이 추출한다.)
    public static void initRuneSign() {
        Global.runeSign = new int[7];

        // When slot i repeats an earlier value, i is decremented so the outer increment redraws
        // the same slot, which leaves a permutation of 1 to 7.
        for(int i = 0 ; i < Global.runeSign.length ; i++) {
            Global.runeSign[i] = Utils.randomRange(1,7);
            for(int j =0 ; j<i; j++){
                if(Global.runeSign[i] == Global.runeSign[j]){
                    i--;
                }
            }
        }
    }

    // 문자 위치 비교 함수
    public static int getRunePositionCheck(int rune, int type){
        // Returns 1 when the rune sits in the slot chosen by type, 2 when it sits in another slot,
        // and 3 otherwise or for a type outside 1 to 4. For example, north 3 and west 1 make (1,1)
        // return 2.
        int result = 3;
        switch(type){
            case 1:
                if(rune == Global.northRune){
                    result = 1;
                }else if(rune== Global.westRune){
                    result = 2;
                }else if(rune== Global.eastRune){
                    result = 2;
                }else if(rune== Global.southRune){
                    result = 2;
                }
                break;
            case 2:
                if(rune == Global.westRune){
                    result = 1;
                }else if(rune== Global.northRune){
                    result = 2;
                }else if(rune== Global.eastRune){
                    result = 2;
                }else if(rune== Global.southRune){
                    result = 2;
                }
                break;
            case 3:
                if(rune == Global.eastRune){
                    result = 1;
                }else if(rune== Global.northRune){
                    result = 2;
                }else if(rune== Global.westRune){
                    result = 2;
                }else if(rune== Global.southRune){
                    result = 2;
                }
                break;
            case 4:
                if(rune == Global.southRune){
                    result = 1;
                }else if(rune== Global.northRune){
                    result = 2;
                }else if(rune== Global.westRune){
                    result = 2;
                }else if(rune== Global.eastRune){
                    result = 2;
                }
                break;
        }
        return result;
    }

    // 기기 사이즈 변환 함수
    public static int getDisplayDp(double o_dip, int o_px, int n_px){
        // Computed in double before the cast truncates. For example, o_dip 10, o_px 720 and n_px
        // 1080 give 4*10*1080/720 = 60.
        return (int)(4*o_dip*n_px/o_px);
    }
}

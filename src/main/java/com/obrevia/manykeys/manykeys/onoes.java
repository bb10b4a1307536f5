/*
 * Helper methods for the key puzzle: a first part assembled from bytes, a hex-pair decoder, a
 * device check, and a numeric final check that prints a last part on success. hexToASCII is shared
 * by checks in EZMain and by printFinalPart, both of which feed it digit strings. No method keeps
 * state between calls, so each works on a fresh instance, as EZMain uses them.
 */
package com.obrevia.manykeys.manykeys;

import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.telephony.TelephonyManager;

public class onoes {
    //Part 1
    public String partOne(){
        // Each byte is the low eight bits of an unsigned right shift of a constant, and new String
        // decodes the 13 bytes with the platform default charset.
        String outpoot = new Object(){
            int value;

            public String toString() {
                byte[] buf = new byte[13];
                value=-1041749503;buf[0]=(byte)(value >>> 5);
                value=-1865645093;buf[1]=(byte)(value >>> 9);
                value=-1972361451;buf[2]=(byte)(value >>> 7);
                value=-1779558645;buf[3]=(byte)(value >>> 18);
                value=339200404;buf[4]=(byte)(value >>> 2);
                value=1725700009;buf[5]=(byte)(value >>> 4);
                value=-1760823842;buf[6]=(byte)(value >>> 13);
                value=-1727695801;buf[7]=(byte)(value >>> 22);
                value=-685164605;buf[8]=(byte)(value >>> 20);
                value=1706546180;buf[9]=(byte)(value >>> 15);
                value=757601807;buf[10]=(byte)(value >>> 21);
                value=-979820414;buf[11]=(byte)(value >>> 14);
                value=-660212506;buf[12]=(byte)(value >>> 12);
                return new String(buf);
            }
        }.toString();
        return outpoot;
    }

    public void killProcess() {
        Process.killProcess(Process.myPid());
    }

    /**
     * The input must have even length: an odd length makes substring(i, i + 2) throw on the last
     * pair, and a non-hex pair makes parseInt throw. For example, "41" gives 0x41 = 65, which
     * becomes 'A'.
     */
    public String hexToASCII(String  hexValue)
    {
        StringBuilder output = new StringBuilder("");

        for (int i = 0; i < hexValue.length(); i += 2)
        {
            output.append((char) Integer.parseInt(hexValue.substring(i, i + 2), 16));
        }

        return output.toString();
    }

    public Boolean checkers(Context context) {
        Boolean cheeky = false;
        // cheeky is assigned only after a condition evaluates cleanly, so any exception, such as
        // one from a null service, leaves it false.
        try {
            TelephonyManager localTelephonyManager =((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE));

            // The tests run in order and the first match decides. The Build tests come first, so
            // they apply even without telephony.
            if(Build.PRODUCT.contains("sdk")){
                cheeky = true;
            }else if(Build.MODEL.contains("sdk")){
                cheeky = true;
            }else if(localTelephonyManager.getSimOperatorName().equals("Android")) {
                cheeky = true;
            }else if(localTelephonyManager.getNetworkOperatorName().equals("Android")){
                cheeky = true;
            }else{
                cheeky = false;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return cheeky;
    }


    public Boolean lastCheck(String strValue){
        Boolean result = false;
        long multiplier = -37;
        long offset = 42;

        // A value that is no decimal fitting in a long fails the check.
        long parsed;
        try {
            parsed = Long.parseLong(strValue);
        } catch (NumberFormatException e) {
            System.out.println("\n"+result);
            return result;
        }

        long baseAnswer = (multiplier*parsed)+offset;
        if((baseAnswer)==17206538691L){
            result = true;
            printFinalPart(strValue);
            System.out.println("\n"+"Did you get it?  You should know...");
        }else{
            System.out.println("\n"+result);
        }
        return result;
    }

    public void printFinalPart(String strval) {
        // strval needs at least 20 characters because index 19 is read; a shorter string throws
        // StringIndexOutOfBoundsException. The 22 picked characters give hexToASCII eleven whole
        // pairs.
        String outie = "" + strval.charAt(14) + strval.charAt(3) + strval.charAt(14) + strval.charAt(11) + strval.charAt(5) + strval.charAt(4) + strval.charAt(14)
                + strval.charAt(13) + strval.charAt(19) + strval.charAt(6) + strval.charAt(14) + strval.charAt(13) + strval.charAt(14) + strval.charAt(1)
                + strval.charAt(14) + strval.charAt(14) + strval.charAt(14) + strval.charAt(1) + strval.charAt(14) + strval.charAt(11) + strval.charAt(5)
                + strval.charAt(13);
        String outtput = hexToASCII(outie);
        System.out.println("Final Part: " + outtput + "}");
    }
}

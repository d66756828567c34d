/*
 * Holds one mutable record of text entries grouped under step1, step2 and step3, together with an
 * int position and double lat and lng coordinates. Each field is read and written only through its
 * own getter and setter pair. No setter validates, copies or touches another field, so a caller
 * can fill the fields in any order. Unset strings stay null, position stays 0 and lat and lng stay
 * 0.0, and these defaults look the same as real values of zero. Instances can be serialized
 * because every field is a String or a primitive, and toString renders the text entries and
 * coordinates for inspection.
 */
package com.pellelin.user.TempPackage;

import java.io.Serializable;

/**
 * There is no explicit serialVersionUID, so Java derives the serialization id from the class
 * structure; adding, removing or retyping a field makes bytes written under the earlier shape fail
 * to read back with an InvalidClassException.
 */
public class TmpInfoBean implements Serializable {

    // Entries of the three checklist steps, plus the list position and coordinates.

    private int position;
    /**
     * The step1 group has eleven entries, step1l1 through step1l11.
     */
    private String step1l1;
    private String step1l2;
    private String step1l3;
    private String step1l4;
    private String step1l5;
    private String step1l6;
    private String step1l7;
    private String step1l8;
    private String step1l9;
    private String step1l10;
    private String step1l11;
    /**
     * The step2 group has ten entries, one fewer than the other two groups, so there is no
     * step2l11 and code that treats the three groups as equal length must special-case this one.
     */
    private String step2l1;
    private String step2l2;
    private String step2l3;
    private String step2l4;
    private String step2l5;
    private String step2l6;
    private String step2l7;
    private String step2l8;
    private String step2l9;
    private String step2l10;
    /**
     * The step3 group has eleven entries, matching step1 in count.
     */
    private String step3l1;
    private String step3l2;
    private String step3l3;
    private String step3l4;
    private String step3l5;
    private String step3l6;
    private String step3l7;
    private String step3l8;
    private String step3l9;
    private String step3l10;
    private String step3l11;
    /**
     * Because these are primitives, an unset coordinate reads as 0.0 rather than null, and any
     * double, NaN included, is accepted.
     */
    private double lat;
    private double lng;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Each step getter returns the stored reference and each setter replaces it without trimming
     * or null checks, so an empty string and null stay distinct for callers.
     */
    public String getStep1l1() {
        return step1l1;
    }

    public void setStep1l1(String step1l1) {
        this.step1l1 = step1l1;
    }

    public String getStep1l2() {
        return step1l2;
    }

    public void setStep1l2(String step1l2) {
        this.step1l2 = step1l2;
    }

    public String getStep1l3() {
        return step1l3;
    }

    public void setStep1l3(String step1l3) {
        this.step1l3 = step1l3;
    }

    public String getStep1l4() {
        return step1l4;
    }

    public void setStep1l4(String step1l4) {
        this.step1l4 = step1l4;
    }

    public String getStep1l5() {
        return step1l5;
    }

    public void setStep1l5(String step1l5) {
        this.step1l5 = step1l5;
    }

    public String getStep1l6() {
        return step1l6;
    }

    public void setStep1l6(String step1l6) {
        this.step1l6 = step1l6;
    }

    public String getStep1l7() {
        return step1l7;
    }

    public void setStep1l7(String step1l7) {
        this.step1l7 = step1l7;
    }

    public String getStep1l8() {
        return step1l8;
    }

    public void setStep1l8(String step1l8) {
        this.step1l8 = step1l8;
    }

    public String getStep1l9() {
        return step1l9;
    }

    public void setStep1l9(String step1l9) {
        this.step1l9 = step1l9;
    }

    public String getStep1l10() {
        return step1l10;
    }

    public void setStep1l10(String step1l10) {
        this.step1l10 = step1l10;
    }

    public String getStep1l11() {
        return step1l11;
    }

    public void setStep1l11(String step1l11) {
        this.step1l11 = step1l11;
    }

    public String getStep2l1() {
        return step2l1;
    }

    public void setStep2l1(String step2l1) {
        this.step2l1 = step2l1;
    }

    public String getStep2l2() {
        return step2l2;
    }

    public void setStep2l2(String step2l2) {
        this.step2l2 = step2l2;
    }

    public String getStep2l3() {
        return step2l3;
    }

    public void setStep2l3(String step2l3) {
        this.step2l3 = step2l3;
    }

    public String getStep2l4() {
        return step2l4;
    }

    public void setStep2l4(String step2l4) {
        this.step2l4 = step2l4;
    }

    public String getStep2l5() {
        return step2l5;
    }

    public void setStep2l5(String step2l5) {
        this.step2l5 = step2l5;
    }

    public String getStep2l6() {
        return step2l6;
    }

    public void setStep2l6(String step2l6) {
        this.step2l6 = step2l6;
    }

    public String getStep2l7() {
        return step2l7;
    }

    public void setStep2l7(String step2l7) {
        this.step2l7 = step2l7;
    }

    public String getStep2l8() {
        return step2l8;
    }

    public void setStep2l8(String step2l8) {
        this.step2l8 = step2l8;
    }

    public String getStep2l9() {
        return step2l9;
    }

    public void setStep2l9(String step2l9) {
        this.step2l9 = step2l9;
    }

    public String getStep2l10() {
        return step2l10;
    }

    public void setStep2l10(String step2l10) {
        this.step2l10 = step2l10;
    }

    public String getStep3l1() {
        return step3l1;
    }

    public void setStep3l1(String step3l1) {
        this.step3l1 = step3l1;
    }

    public String getStep3l2() {
        return step3l2;
    }

    public void setStep3l2(String step3l2) {
        this.step3l2 = step3l2;
    }

    public String getStep3l3() {
        return step3l3;
    }

    public void setStep3l3(String step3l3) {
        this.step3l3 = step3l3;
    }

    public String getStep3l4() {
        return step3l4;
    }

    public void setStep3l4(String step3l4) {
        this.step3l4 = step3l4;
    }

    public String getStep3l5() {
        return step3l5;
    }

    public void setStep3l5(String step3l5) {
        this.step3l5 = step3l5;
    }

    public String getStep3l6() {
        return step3l6;
    }

    public void setStep3l6(String step3l6) {
        this.step3l6 = step3l6;
    }

    public String getStep3l7() {
        return step3l7;
    }

    public void setStep3l7(String step3l7) {
        this.step3l7 = step3l7;
    }

    public String getStep3l8() {
        return step3l8;
    }

    public void setStep3l8(String step3l8) {
        this.step3l8 = step3l8;
    }

    public String getStep3l9() {
        return step3l9;
    }

    public void setStep3l9(String step3l9) {
        this.step3l9 = step3l9;
    }

    public String getStep3l10() {
        return step3l10;
    }

    public void setStep3l10(String step3l10) {
        this.step3l10 = step3l10;
    }

    public String getStep3l11() {
        return step3l11;
    }

    public void setStep3l11(String step3l11) {
        this.step3l11 = step3l11;
    }

    public double getLat() {
        return lat;
    }

    /**
     * No range check applies, so a latitude outside -90 to 90 is kept exactly as given.
     */
    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    /**
     * As with setLat, the value is stored unchanged, so a longitude beyond -180 to 180 is not
     * wrapped or rejected.
     */
    public void setLng(double lng) {
        this.lng = lng;
    }

    @Override
    public String toString() {
        // Fields print in declaration order with each text entry in single quotes and position
        // left out. A null entry prints as step1l1='null', which cannot be told apart from the
        // literal text null. Doubles use Java's default conversion, so an unset latitude shows as
        // lat=0.0 and 31.5 as lat=31.5.
        return "TmpInfoBean{" +
                "step1l1='" + step1l1 + '\'' +
                ", step1l2='" + step1l2 + '\'' +
                ", step1l3='" + step1l3 + '\'' +
                ", step1l4='" + step1l4 + '\'' +
                ", step1l5='" + step1l5 + '\'' +
                ", step1l6='" + step1l6 + '\'' +
                ", step1l7='" + step1l7 + '\'' +
                ", step1l8='" + step1l8 + '\'' +
                ", step1l9='" + step1l9 + '\'' +
                ", step1l10='" + step1l10 + '\'' +
                ", step1l11='" + step1l11 + '\'' +
                ", step2l1='" + step2l1 + '\'' +
                ", step2l2='" + step2l2 + '\'' +
                ", step2l3='" + step2l3 + '\'' +
                ", step2l4='" + step2l4 + '\'' +
                ", step2l5='" + step2l5 + '\'' +
                ", step2l6='" + step2l6 + '\'' +
                ", step2l7='" + step2l7 + '\'' +
                ", step2l8='" + step2l8 + '\'' +
                ", step2l9='" + step2l9 + '\'' +
                ", step2l10='" + step2l10 + '\'' +
                ", step3l1='" + step3l1 + '\'' +
                ", step3l2='" + step3l2 + '\'' +
                ", step3l3='" + step3l3 + '\'' +
                ", step3l4='" + step3l4 + '\'' +
                ", step3l5='" + step3l5 + '\'' +
                ", step3l6='" + step3l6 + '\'' +
                ", step3l7='" + step3l7 + '\'' +
                ", step3l8='" + step3l8 + '\'' +
                ", step3l9='" + step3l9 + '\'' +
                ", step3l10='" + step3l10 + '\'' +
                ", step3l11='" + step3l11 + '\'' +
                ", lat=" + lat +
                ", lng=" + lng +
                '}';
    }
}

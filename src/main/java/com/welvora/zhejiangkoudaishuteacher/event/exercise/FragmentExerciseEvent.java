/*
 * Carries a fragment position plus either a selection map or a type code, depending on which of
 * three constructors is used.
 */
package com.welvora.zhejiangkoudaishuteacher.event.exercise;

import java.util.HashMap;

public class FragmentExerciseEvent {
    public int fragmentPostion;
    public HashMap<Integer, String> isSelectPointMap;
    public int subjectId;
    public int type;

    public FragmentExerciseEvent(int subjectId,int fragmentPostion, HashMap<Integer, String> isSelectPointMap) {
        this.subjectId = subjectId;
        this.fragmentPostion = fragmentPostion;
        // The map is kept by reference, so later changes to it stay visible here.
        this.isSelectPointMap = isSelectPointMap;
    }

    /**
     * subjectId and type stay 0 here.
     */
    public FragmentExerciseEvent(int fragmentPostion, HashMap<Integer, String> isSelectPointMap) {
        this.fragmentPostion = fragmentPostion;
        this.isSelectPointMap = isSelectPointMap;
    }

    /**
     * isSelectPointMap stays null here, so readers must check it.
     */
    public FragmentExerciseEvent(int fragmentPostion,int type){
        this.fragmentPostion = fragmentPostion;
        this.type = type;
    }
}

package com.quamevel.model;

/**
 * Eagerly created singleton with no members besides its private constructor and accessor.
 */
public class PersonalInfoModel {
    private PersonalInfoModel() {
    }

    private static PersonalInfoModel perInstance = new PersonalInfoModel();

    public static PersonalInfoModel getInstance() {

        return perInstance;
    }

}

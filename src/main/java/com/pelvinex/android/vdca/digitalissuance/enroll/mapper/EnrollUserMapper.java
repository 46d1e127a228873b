/*
 * Copies the enrollment form's view model into the EnrollUser entity sent to the service.
 */
package com.pelvinex.android.vdca.digitalissuance.enroll.mapper;

import com.pelvinex.android.vdca.digitalissuance.enroll.entity.EnrollUser;
import com.pelvinex.android.vdca.digitalissuance.enroll.viewmodel.EnrollUserViewModel;

/**
 * This class convert the view model to entity.
 */

public class EnrollUserMapper {


    /**
     * Passes five fields in constructor order (first name, last name, user name, password, terms
     * GUID list) with no checks or changes.
     */
    public  EnrollUser toEntity(EnrollUserViewModel enrollUserViewModel) {
        return new EnrollUser(enrollUserViewModel.getFirstName(),
                enrollUserViewModel.getLastName(),
                enrollUserViewModel.getUserName(),
                enrollUserViewModel.getPassword(),
                enrollUserViewModel.getTermsAndConditionGuidsList());
    }
}

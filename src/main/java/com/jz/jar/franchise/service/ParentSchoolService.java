/*
 * Returns the adviser string stored for a puid at one school by passing both ids to
 * ParentSchoolRepository. The service adds no checks or conversion.
 */
package com.jz.jar.franchise.service;

import com.jz.jar.franchise.repository.ParentSchoolRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service
public class ParentSchoolService {

    @Autowired
    private ParentSchoolRepository parentSchoolRepository;

    public String getAdviser(String puid, String schoolId) {
        return parentSchoolRepository.getAdviser(puid, schoolId);
    }
}

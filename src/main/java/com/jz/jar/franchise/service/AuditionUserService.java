/*
 * Exposes audition checks and records to other beans by passing each puid and brandId pair
 * straight to AuditionUserRepository. Nothing here makes callers run existAudition before
 * recordAudition.
 */
package com.jz.jar.franchise.service;

import com.jz.jar.franchise.repository.AuditionUserRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service
public class AuditionUserService {
    @Autowired
    private AuditionUserRepository auditionUserRepository;

    public boolean existAudition(String puid, String brandId) {
        return auditionUserRepository.existAudition(puid, brandId);
    }

    public void recordAudition(String puid, String brandId) {
        auditionUserRepository.recordAudition(puid, brandId);
    }
}

/*
 * Answers per-school management questions by reading that school's ManageSetting or by passing
 * school ids to the repository to filter. The class keeps no state of its own.
 */
package com.jz.jar.franchise.service;

import com.jz.jar.franchise.repository.FranchiseManageRepository;
import com.jz.jooq.franchise.tables.pojos.ManageSetting;

import java.util.Collection;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FranchiseManageService {

    @Autowired
    private FranchiseManageRepository manageRepository;

    /**
     * A school with no setting row counts as not consuming on leave; otherwise only leave consume
     * type 2 returns true.
     */
    public boolean isLeaveNoConsume(String schoolId) {
        ManageSetting ms = manageRepository.getManageSetting(schoolId);
        if (ms == null) {
            return true;
        }
        return ms.getLeaveConsumeType() == 2;
    }

    public List<String> filterOnlineConsumeStudySchools(Collection<String> schoolIds) {
        return manageRepository.filterOnlineConsumeStudySchools(schoolIds);
    }
}

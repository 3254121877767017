/*
 * Looks up CourseTomatoPlanOs records through CourseTomatoOsRepository, either one by wid or in
 * bulk for a brand and a set of course ids. Each method passes its arguments through unchanged.
 */
package com.jz.jar.franchise.service;

import com.jz.jar.franchise.repository.CourseTomatoOsRepository;
import com.jz.jooq.franchise.tables.pojos.CourseTomatoPlanOs;

import java.util.Collection;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service
public class CourseTomatoOsService {
    @Autowired
    private CourseTomatoOsRepository courseTomatoOsRepository;

    /**
     * In the bulk form, the single brandId applies to every id in courseIds.
     */
    public List<CourseTomatoPlanOs> mutiGetAllowOs(String brandId, Collection<Integer> courseIds) {
        return courseTomatoOsRepository.mutiGetAllowOs(brandId, courseIds);
    }

    public CourseTomatoPlanOs getOs(String wid) {
        return courseTomatoOsRepository.getOs(wid);
    }
}

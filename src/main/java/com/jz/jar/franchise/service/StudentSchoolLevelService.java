/*
 * Gets the course ids linked to one suid across a set of school ids by delegating to
 * StudentSchoolLevelRepository, and returns its list unchanged.
 */
package com.jz.jar.franchise.service;

import com.jz.jar.franchise.repository.StudentSchoolLevelRepository;

import java.util.Collection;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service
public class StudentSchoolLevelService {
    @Autowired
    private StudentSchoolLevelRepository schoolLevelRepository;

    public List<Integer> getCourseIdsBySchoolIds(String suid, Collection<String> schoolIds) {
        return schoolLevelRepository.getCourseIdsBySchoolIds(suid, schoolIds);
    }
}

/*
 * Reads Classroom rows through ClassroomRepository, either one by school id and classroom id or
 * many at once. It adds no logic of its own beyond delegation.
 */
package com.jz.jar.franchise.service;

import com.jz.jar.franchise.repository.ClassroomRepository;
import com.jz.jooq.franchise.tables.pojos.Classroom;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service
public class ClassroomService {
    @Autowired
    private ClassroomRepository classroomRepository;

    /**
     * Takes a map from each school id to the classroom ids wanted in that school, so one call can
     * cover several schools.
     */
    public List<Classroom> findClassrooms(Map<String, Collection<Integer>> school2RoomId) {
        return classroomRepository.findClassrooms(school2RoomId);
    }

    public Classroom getClassroom(String schoolId, Integer classroomId) {
        return classroomRepository.getClassroom(schoolId, classroomId);
    }
}

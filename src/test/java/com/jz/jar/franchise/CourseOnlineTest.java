/*
 * Tests course, plan, audition and online-study lookups on seeded tables. The first test fixes how
 * brand and school ids scope course names, plan selection and audition names. The second builds
 * its viewing windows from the current time, so which rows are open depends on when the test runs.
 * It then checks that play-length upserts keep one row per user and video.
 */
package com.jz.jar.franchise;

import static org.junit.jupiter.api.Assertions.*;

import com.jz.jar.franchise.repository.CourseTomatoOsRepository;
import com.jz.jar.franchise.repository.CourseTomatoPlanRepository;
import com.jz.jar.franchise.repository.CourseTomatoRepository;
import com.jz.jar.franchise.repository.StudentStudyOnlineRepository;
import com.jz.jar.franchise.service.CourseTomatoOsService;
import com.jz.jar.franchise.service.StudentSchoolLevelService;
import com.jz.jooq.franchise.tables.pojos.CourseTomatoPlan;
import com.jz.jooq.franchise.tables.pojos.CourseTomatoPlanOs;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

class CourseOnlineTest extends FranchiseTestBase {

	@Test
	void coursesAndPlans() {
		rows("course_tomato", "'b1', 1, 'Math'", "'b1', 2, 'Art'", "'b2', 1, 'X'");
		rows("course_tomato_plan", "'p1', 'b1', 1, '1207', 'Week1'", "'p2', 'b1', 1, '1214', 'Week2'",
				"'p3', 'b1', 2, '1207', 'ArtW1'", "'p4', 'b2', 1, '1214', 'Other'");
		rows("course_tomato_audition", "'a1', 'b1', 'BrandAud'", "'a2', 's1', 'SchoolAud'", "'a3', 's2', 'Other'");
		rows("student_school_level", "'u1', 's1', 1", "'u1', 's2', 2", "'u1', 's3', 3", "'u2', 's1', 4");
		// Course 3 has no row, and ("b2", 1) belongs to another brand, so only two courses match.
		assertEquals(2, bean(CourseTomatoRepository.class).mutiGetCourses("b1", List.of(1, 2, 3)).size());

		CourseTomatoPlanRepository repository = bean(CourseTomatoPlanRepository.class);
		assertEquals(Map.of(1, "Math", 2, "Art"), repository.getCourseTomatoNameForIds("b1", List.of(1, 2)));
		assertEquals("Art", repository.getCourseTomatoNameForId("b1", 2));
		// Plans are chosen per course by its set of Monday keys: course 1 with 1214 gives p2 (p4
		// is in brand b2), and course 2 with 1207 gives p3; p1 does not match because course 1
		// asks only for 1214.
		List<CourseTomatoPlan> plans = repository.getSimplePlansByCourseId2MondayMap("b1", Map.of(1, Set.of("1214"), 2, Set.of("1207")));
		assertEquals(List.of("p2", "p3"), plans.stream().map(CourseTomatoPlan::getId).sorted().toList());
		assertEquals("Week1", repository.getHoPlanName("b1", 1, "1207"));
		assertEquals(Map.of("p1", "Week1"), repository.mutiGetPlanMap("b1", List.of("p1", "p4")));
		assertEquals("ArtW1", repository.getPlanName("b1", "p3"));
		// a1 is stored under brand b1 and a2 under school s1, so both match; a3 is stored under
		// s2, which is not in the school set.
		assertEquals(Map.of("a1", "BrandAud", "a2", "SchoolAud"), repository.mutiGetAuditionMap("b1", Set.of("s1"), Set.of("a1", "a2", "a3")));
		assertEquals("Other", repository.getAuditionName("b1", "s2", "a3"));
		// a3 resolves only when its own school s2 is passed, as the line above shows.
		assertNull(repository.getAuditionName("b1", "s1", "a3"));

		// The expected values are the third column of u1's s1 and s2 rows; u1's s3 row and u2's
		// row are left out.
		assertEquals(Set.of(1, 2), Set.copyOf(bean(StudentSchoolLevelService.class).getCourseIdsBySchoolIds("u1", List.of("s1", "s2"))));
	}

	@Test
	void onlineStudy() {
		// Window bounds are offsets from now, so each window stays open, closed or in the future
		// no matter when the test runs; the 100000 ms margin covers the delay between seeding and
		// querying.
		long now = System.currentTimeMillis();
		rows("course_tomato_plan_os", "'w1', 'p1', 'b1', 1, " + (now - 1000) + ", " + (now + 100000) + ", 1",
				"'w2', 'p1', 'b1', 1, " + (now + 100000) + ", " + (now + 200000) + ", 1",
				"'w3', 'p2', 'b1', 1, " + (now - 100000) + ", " + (now - 1000) + ", 1",
				"'w4', 'p2', 'b1', 1, " + (now - 1000) + ", " + (now + 100000) + ", 0",
				"'w5', 'p3', 'b1', 2, " + (now - 1000) + ", " + (now + 100000) + ", 1",
				"'w6', 'p3', 'b2', 1, " + (now - 1000) + ", " + (now + 100000) + ", 1");
		CourseTomatoOsService service = bean(CourseTomatoOsService.class);
		// Only w1 qualifies: w2 starts in the future, w3 has ended, w4 has 0 in the last column,
		// w5 is course 2 and w6 is brand b2.
		assertEquals(List.of("w1"), service.mutiGetAllowOs("b1", List.of(1)).stream().map(CourseTomatoPlanOs::getWid).toList());
		assertEquals("p1", service.getOs("w2").getPlanId());
		// This lookup ignores the time window (future w2 and ended w3 are included) but still
		// leaves out w4, whose last column is 0.
		assertEquals(List.of("w1", "w2", "w3"), bean(CourseTomatoOsRepository.class).mutiGetOsByPlanIds(List.of("p1", "p2"))
				.stream().map(CourseTomatoPlanOs::getWid).sorted().toList());

		rows("student_study_online");
		StudentStudyOnlineRepository online = bean(StudentStudyOnlineRepository.class);
		// After both calls the play length is 30 and the maximum is 40. Together with the size-2
		// result below, this shows that a repeat call updates the existing u1/w1 row instead of
		// adding another.
		online.insUpdatePlayLength("u1", "w1", 10, 20);
		online.insUpdatePlayLength("u1", "w1", 30, 40);
		online.insUpdatePlayLength("u1", "w2", 5, 5);
		assertEquals(30, online.getPlayLength("u1", "w1"));
		// A video with no row reads as 0.
		assertEquals(0, online.getPlayLength("u1", "w9"));
		assertEquals(40, online.getStudentOnline("u1", "w1").getMaxPlayLength());
		assertEquals(2, online.mutiGetPlayLength("u1", List.of("w1", "w2")).size());
	}
}

/*
 * Tests school settings, classrooms, lessons, feedback and appraisals on seeded tables. The lesson
 * tests share LESSONS, which maps schools to the lesson ids to query. Those tests pin down the
 * time filter, the paging and order, and the overlap search used for today's lesson. The appraisal
 * tests trace a feedback row through getStarCntAndName into findAppraiseInfo.
 */
package com.jz.jar.franchise;

import static org.junit.jupiter.api.Assertions.*;

import com.jz.jar.franchise.repository.FranchiseManageRepository;
import com.jz.jar.franchise.repository.LessonRepository;
import com.jz.jar.franchise.service.AppraiseService;
import com.jz.jar.franchise.service.ClassroomService;
import com.jz.jar.franchise.service.FranchiseManageService;
import com.jz.jar.franchise.service.LessonStudentFeedbackService;
import com.jz.jooq.franchise.tables.pojos.Appraise;
import com.jz.jooq.franchise.tables.pojos.Classroom;
import com.jz.jooq.franchise.tables.pojos.Lesson;
import com.jz.jooq.franchise.tables.pojos.LessonStudentFeedBack;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.tuple.Pair;
import org.junit.jupiter.api.Test;

class SchoolLessonTest extends FranchiseTestBase {
	/**
	 * l4 of s2 is left out on purpose, so any query that returns it is ignoring the id list.
	 */
	private static final Map<String, Collection<String>> LESSONS = Map.of("s1", List.of("l1", "l2"), "s2", List.of("l3"));

	@Test
	void schoolSettings() {
		// With these settings s1 counts as leave-no-consume and as online free study, while s2 and
		// s3 are returned as online consume study.
		rows("manage_setting", "'s1', 2, 2", "'s2', 1, 3", "'s3', 0, 3");
		List<String> schools = List.of("s1", "s2", "s3");
		assertTrue(bean(FranchiseManageService.class).isLeaveNoConsume("s1"));
		assertEquals(List.of("s2", "s3"), bean(FranchiseManageService.class).filterOnlineConsumeStudySchools(schools));
		assertEquals(List.of("s1"), bean(FranchiseManageRepository.class).filterOnlineFreeStudySchools(schools));
	}

	@Test
	void leaveNoConsumeUnlessOtherType() {
		rows("manage_setting", "'s2', 1, 0", "'s3', 0, 0");
		FranchiseManageService service = bean(FranchiseManageService.class);
		// A school with no settings row counts as leave-no-consume, while s2 and s3 with 0 in the
		// last column do not.
		assertTrue(service.isLeaveNoConsume("s9"));
		assertFalse(service.isLeaveNoConsume("s2"));
		assertFalse(service.isLeaveNoConsume("s3"));
	}

	@Test
	void classrooms() {
		rows("classroom", "'s1', 1, 'A'", "'s2', 1, 'C'");
		ClassroomService service = bean(ClassroomService.class);
		assertEquals("C", service.getClassroom("s2", 1).getName());
		assertEquals("A", service.findClassrooms(Map.of("s1", List.of(1))).get(0).getName());
	}

	@Test
	void orWhereConditionMatchesOnlySchoolIdPairs() {
		rows("classroom", "'s1', 1, 'A'", "'s1', 2, 'B'", "'s1', 3, 'X'", "'s2', 1, 'Y'", "'s2', 2, 'C'");
		ClassroomService service = bean(ClassroomService.class);
		// Only listed ids match within each school: s1's classroom 3 and s2's classroom 1 are left
		// out, and s2's id 5 has no row. An empty map yields an empty list rather than every row.
		List<Classroom> found = service.findClassrooms(Map.of("s1", List.of(1, 2), "s2", List.of(2, 5)));
		assertEquals(List.of("A", "B", "C"), found.stream().map(Classroom::getName).sorted().toList());
		assertTrue(service.findClassrooms(Map.of()).isEmpty());
	}

	@Test
	void lessons() {
		rows("lesson", "'s1', 'l1', 100, 200", "'s1', 'l2', 300, 400", "'s2', 'l3', 500, 600", "'s2', 'l4', 50, 150");
		LessonRepository repository = bean(LessonRepository.class);
		// l4 is not requested, so only three lessons come back.
		assertEquals(List.of("l1", "l2", "l3"), ids(repository.findLesson(LESSONS)));
		assertEquals(300L, repository.getLesson("s1", "l2").getStartTime());
		// A time of 0 counts all three requested lessons.
		assertEquals(3, repository.countLesson(LESSONS, 0L));
		// The window 150–450 overlaps l1 (100–200) and contains l2 (300–400); l1, the earlier one,
		// is returned. l3 starts after 450, and nothing overlaps 601–700.
		assertEquals("l1", repository.findOneTodayLesson(LESSONS, 150, 450).getLessonId());
		assertNull(repository.findOneTodayLesson(LESSONS, 601, 700));
	}

	@Test
	void lessonTimeFilterPagingAndOrder() {
		rows("lesson", "'s1', 'l1', 100, 200", "'s1', 'l2', 300, 400", "'s2', 'l3', 500, 600");
		LessonRepository repository = bean(LessonRepository.class);
		// l2 starts at 300 but ends at 400, and it is still counted at 350, while l1, which ends
		// at 200, is not.
		assertEquals(2, repository.countLesson(LESSONS, 350L));
		assertEquals(List.of("l2", "l3"), ids(repository.findLesson(LESSONS, true, 350L, 0, 10)));
		// With false and limit 2 the order is descending, giving l3 then l2.
		assertEquals(List.of("l3", "l2"), ids(repository.findLesson(LESSONS, false, 0L, 0, 2)));
		// Offset 1 with ascending order skips l1.
		assertEquals(List.of("l2", "l3"), ids(repository.findLesson(LESSONS, true, 0L, 1, 2)));
	}

	private static List<String> ids(List<Lesson> lessons) {
		return lessons.stream().map(Lesson::getLessonId).toList();
	}

	@Test
	void feedbackAndAppraisal() {
		// Only the l1 row is returned, both by findFeedback and by getFeedback.
		rows("lesson_student_feed_back", "'s1', 'l1', 'u1', 1, 5, 3, 0, null, 2, 1", "'s1', 'l2', 'u1', 0, 1, 1, 1, 1, 1, 1");
		rows("appraise", "10, 4, '感知理解', 1", "10, 3, '多向思维', 2", "10, 2, '多元智能', 3", "10, 1, '艺术视野', 4",
				"10, 3, '感知理解', 5", "11, 4, '感知理解', 1");
		LessonStudentFeedbackService feedbackService = bean(LessonStudentFeedbackService.class);
		assertEquals(1, feedbackService.findFeedback("u1", Map.of("s1", List.of("l1", "l2"))).size());
		assertNull(feedbackService.getFeedback("s1", "l2", "u1"));
		LessonStudentFeedBack fb = feedbackService.getFeedback("s1", "l1", "u1");

		AppraiseService appraiseService = bean(AppraiseService.class);
		// The star/name pairs from the l1 feedback select one course-10 appraise per dimension,
		// seqs 1 to 4; course 11's row and seq 5 are not returned.
		List<Appraise> appraises = appraiseService.findAppraiseInfo(10, appraiseService.getStarCntAndName(fb));
		assertEquals(List.of(1, 2, 3, 4), appraises.stream().map(Appraise::getSeq).toList());
		// All five course-10 rows are listed, seq 5 included.
		assertEquals(5, appraiseService.listAppraiseByCourseId(10).size());
	}

	@Test
	void starCountCappedAtFourAndEmptyScoresLeftOut() {
		LessonStudentFeedBack fb = new LessonStudentFeedBack();
		fb.setConcentration(7);
		fb.setAttitude(4);
		fb.setFeedback(0);
		fb.setMultiAi(1);
		fb.setArtHorizons(3);
		assertEquals(List.of(Pair.of(4, "感知理解"), Pair.of(4, "多向思维"), Pair.of(1, "多元智能"), Pair.of(3, "艺术视野")),
				bean(AppraiseService.class).getStarCntAndName(fb));
	}
}

-- Franchise database schema (MariaDB). jOOQ's code generator reads this file at build time
-- to make the com.jz.jooq.franchise classes; db/mariadb.sh loads it into the database.

CREATE TABLE activity_company_pay (
  order_id VARCHAR(64) NOT NULL,
  activity_id VARCHAR(64) NOT NULL,
  open_id VARCHAR(64) NOT NULL,
  type VARCHAR(32) NOT NULL,
  status INT NOT NULL DEFAULT 0,
  payment_no VARCHAR(64),
  money DOUBLE NOT NULL DEFAULT 0,
  PRIMARY KEY (order_id)
);

CREATE TABLE appraise (
  course_id INT NOT NULL,
  star_cnt INT NOT NULL,
  name VARCHAR(64) NOT NULL,
  seq INT NOT NULL DEFAULT 0,
  PRIMARY KEY (course_id, star_cnt, name)
);

CREATE TABLE audition_user (
  puid VARCHAR(64) NOT NULL,
  brand_id VARCHAR(64) NOT NULL,
  created BIGINT NOT NULL,
  PRIMARY KEY (puid, brand_id)
);

CREATE TABLE classroom (
  school_id VARCHAR(64) NOT NULL,
  classroom_id INT NOT NULL,
  name VARCHAR(128),
  PRIMARY KEY (school_id, classroom_id)
);

CREATE TABLE contract (
  contract_id VARCHAR(64) NOT NULL,
  school_id VARCHAR(64) NOT NULL,
  brand_id VARCHAR(64) NOT NULL,
  puid VARCHAR(64) NOT NULL,
  status INT NOT NULL DEFAULT 0,
  parent_sign_status INT NOT NULL DEFAULT 0,
  created BIGINT,
  pay_time BIGINT,
  start_time BIGINT,
  PRIMARY KEY (contract_id)
);

CREATE TABLE contract_company (
  school_id VARCHAR(64) NOT NULL,
  id INT NOT NULL,
  PRIMARY KEY (school_id, id)
);

CREATE TABLE contract_detail (
  contract_id VARCHAR(64) NOT NULL,
  school_id VARCHAR(64) NOT NULL,
  gift_name VARCHAR(128),
  company_id INT,
  PRIMARY KEY (contract_id)
);

CREATE TABLE contract_parent_sign (
  contract_id VARCHAR(64) NOT NULL,
  content TEXT,
  PRIMARY KEY (contract_id)
);

CREATE TABLE contract_terms (
  school_id VARCHAR(64) NOT NULL,
  term_id VARCHAR(64) NOT NULL,
  PRIMARY KEY (school_id, term_id)
);

CREATE TABLE contract_terms_detail (
  school_id VARCHAR(64) NOT NULL,
  term_id VARCHAR(64) NOT NULL,
  title VARCHAR(255),
  content TEXT,
  seq INT NOT NULL,
  PRIMARY KEY (school_id, term_id, seq)
);

CREATE TABLE course_tomato (
  brand_id VARCHAR(64) NOT NULL,
  course_id INT NOT NULL,
  course_name VARCHAR(128),
  PRIMARY KEY (brand_id, course_id)
);

CREATE TABLE course_tomato_audition (
  id VARCHAR(64) NOT NULL,
  school_brand_id VARCHAR(64) NOT NULL,
  name VARCHAR(128),
  PRIMARY KEY (id)
);

CREATE TABLE course_tomato_plan (
  id VARCHAR(64) NOT NULL,
  brand_id VARCHAR(64) NOT NULL,
  course_id INT NOT NULL,
  monday VARCHAR(16) NOT NULL,
  name VARCHAR(128),
  PRIMARY KEY (id)
);

CREATE TABLE course_tomato_plan_os (
  wid VARCHAR(64) NOT NULL,
  plan_id VARCHAR(64) NOT NULL,
  brand_id VARCHAR(64) NOT NULL,
  course_id INT NOT NULL,
  start_time BIGINT NOT NULL,
  end_time BIGINT NOT NULL,
  status INT NOT NULL DEFAULT 0,
  PRIMARY KEY (wid)
);

CREATE TABLE franchise_config (
  name VARCHAR(64) NOT NULL,
  value VARCHAR(1024),
  PRIMARY KEY (name)
);

CREATE TABLE fuser_info (
  uid VARCHAR(64) NOT NULL,
  password VARCHAR(128),
  chinese_name VARCHAR(64),
  english_name VARCHAR(64),
  pic_address VARCHAR(255),
  is_ho INT NOT NULL DEFAULT 0,
  PRIMARY KEY (uid)
);

CREATE TABLE ip_area_base (
  half_ip VARCHAR(16) NOT NULL,
  code_start BIGINT NOT NULL,
  code_end BIGINT NOT NULL,
  prov VARCHAR(64),
  PRIMARY KEY (half_ip, code_start)
);

CREATE TABLE lesson (
  school_id VARCHAR(64) NOT NULL,
  lesson_id VARCHAR(64) NOT NULL,
  start_time BIGINT NOT NULL,
  end_time BIGINT NOT NULL,
  PRIMARY KEY (school_id, lesson_id)
);

CREATE TABLE lesson_student_feed_back (
  school_id VARCHAR(64) NOT NULL,
  lesson_id VARCHAR(64) NOT NULL,
  suid VARCHAR(64) NOT NULL,
  stu_read INT NOT NULL DEFAULT 0,
  concentration INT,
  attitude INT,
  feedback INT,
  performance INT,
  multi_ai INT,
  art_horizons INT,
  PRIMARY KEY (school_id, lesson_id, suid)
);

CREATE TABLE manage_setting (
  school_id VARCHAR(64) NOT NULL,
  leave_consume_type INT NOT NULL DEFAULT 0,
  online_study_type INT NOT NULL DEFAULT 0,
  PRIMARY KEY (school_id)
);

CREATE TABLE parent_info (
  puid VARCHAR(64) NOT NULL,
  phone VARCHAR(32),
  relation VARCHAR(32),
  name VARCHAR(64),
  avatar VARCHAR(255),
  address VARCHAR(255),
  app_login INT NOT NULL DEFAULT 0,
  created BIGINT,
  PRIMARY KEY (puid)
);

CREATE TABLE parent_school (
  puid VARCHAR(64) NOT NULL,
  school_id VARCHAR(64) NOT NULL,
  adviser VARCHAR(64),
  PRIMARY KEY (puid, school_id)
);

CREATE TABLE recruit (
  rid VARCHAR(64) NOT NULL,
  position VARCHAR(128),
  salary_range VARCHAR(64),
  prov VARCHAR(64),
  city VARCHAR(64),
  num INT,
  degree VARCHAR(64),
  work_address VARCHAR(255),
  create_time BIGINT NOT NULL DEFAULT 0,
  PRIMARY KEY (rid)
);

CREATE TABLE recruit_school (
  rid VARCHAR(64) NOT NULL,
  school_id VARCHAR(64) NOT NULL,
  prov VARCHAR(64),
  city VARCHAR(64),
  status INT NOT NULL DEFAULT 0,
  create_time BIGINT NOT NULL DEFAULT 0,
  PRIMARY KEY (rid, school_id)
);

CREATE TABLE region (
  region_id INT NOT NULL,
  region_name VARCHAR(64),
  foc VARCHAR(64),
  foa VARCHAR(64),
  fm VARCHAR(64),
  sale VARCHAR(64),
  fin_direct VARCHAR(1024),
  fin_franchise VARCHAR(1024),
  PRIMARY KEY (region_id)
);

CREATE TABLE student_school_contract (
  suid VARCHAR(64) NOT NULL,
  school_id VARCHAR(64) NOT NULL,
  contract_id VARCHAR(64) NOT NULL,
  status INT NOT NULL DEFAULT 0,
  total_offical_lesson INT NOT NULL DEFAULT 0,
  consume_offical_lesson INT NOT NULL DEFAULT 0,
  no_schedule_offical_lesson INT NOT NULL DEFAULT 0,
  leave_num INT NOT NULL DEFAULT 0,
  max_leave_num INT NOT NULL DEFAULT 0,
  created BIGINT,
  PRIMARY KEY (suid, school_id, contract_id)
);

CREATE TABLE student_school_extra (
  id INT NOT NULL AUTO_INCREMENT,
  suid VARCHAR(64) NOT NULL,
  school_id VARCHAR(64) NOT NULL,
  contract_id VARCHAR(64) NOT NULL DEFAULT '',
  total INT NOT NULL DEFAULT 0,
  consume INT NOT NULL DEFAULT 0,
  no_schedule INT NOT NULL DEFAULT 0,
  status INT NOT NULL DEFAULT 0,
  PRIMARY KEY (id)
);

CREATE TABLE student_school_level (
  suid VARCHAR(64) NOT NULL,
  school_id VARCHAR(64) NOT NULL,
  course_id INT NOT NULL,
  PRIMARY KEY (suid, school_id)
);

CREATE TABLE student_study_online (
  suid VARCHAR(64) NOT NULL,
  wid VARCHAR(64) NOT NULL,
  play_length INT NOT NULL DEFAULT 0,
  max_play_length INT NOT NULL DEFAULT 0,
  PRIMARY KEY (suid, wid)
);

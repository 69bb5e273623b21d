-- Tables of the shop's admin back end; every table has the base columns of BaseEntity.
SET NAMES utf8mb4;

CREATE TABLE IF NOT EXISTS shop (
  shop_id BIGINT AUTO_INCREMENT PRIMARY KEY, shop_name VARCHAR(100),
  creator_id BIGINT, create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP, updater_id BIGINT, update_time DATETIME,
  deleted TINYINT(1) NOT NULL DEFAULT 0
);

CREATE TABLE IF NOT EXISTS shop_goods (
  goods_id BIGINT AUTO_INCREMENT PRIMARY KEY, goods_name VARCHAR(100), category_id BIGINT, price DECIMAL(12,2),
  stock INT, status INT, cover_img VARCHAR(500),
  creator_id BIGINT, create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP, updater_id BIGINT, update_time DATETIME,
  deleted TINYINT(1) NOT NULL DEFAULT 0
);

CREATE TABLE IF NOT EXISTS shop_category (
  category_id BIGINT AUTO_INCREMENT PRIMARY KEY, category_name VARCHAR(100),
  creator_id BIGINT, create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP, updater_id BIGINT, update_time DATETIME,
  deleted TINYINT(1) NOT NULL DEFAULT 0
);

CREATE TABLE IF NOT EXISTS shop_order (
  order_id BIGINT AUTO_INCREMENT PRIMARY KEY, corpid VARCHAR(64), userid VARCHAR(64), name VARCHAR(64),
  mobile VARCHAR(32), total_amount DECIMAL(12,2), pay_status INT, payment_method VARCHAR(32), mode INT,
  creator_id BIGINT, create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP, updater_id BIGINT, update_time DATETIME,
  deleted TINYINT(1) NOT NULL DEFAULT 0
);

CREATE TABLE IF NOT EXISTS shop_order_goods (
  order_goods_id BIGINT AUTO_INCREMENT PRIMARY KEY, order_id BIGINT, goods_id BIGINT, cell_id BIGINT,
  goods_name VARCHAR(100), cover_img VARCHAR(500), quantity INT, price DECIMAL(12,2),
  total_amount DECIMAL(12,2), status INT, mode INT,
  creator_id BIGINT, create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP, updater_id BIGINT, update_time DATETIME,
  deleted TINYINT(1) NOT NULL DEFAULT 0
);

CREATE TABLE IF NOT EXISTS smart_cabinet (
  cabinet_id BIGINT AUTO_INCREMENT PRIMARY KEY, cabinet_name VARCHAR(100), shop_id BIGINT, mode INT,
  return_deadline INT,
  creator_id BIGINT, create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP, updater_id BIGINT, update_time DATETIME,
  deleted TINYINT(1) NOT NULL DEFAULT 0
);

CREATE TABLE IF NOT EXISTS cabinet_cell (
  cell_id BIGINT AUTO_INCREMENT PRIMARY KEY, cabinet_id BIGINT, cell_no INT, goods_id BIGINT, stock INT DEFAULT 0,
  usage_status INT DEFAULT 1, available_status INT DEFAULT 1,
  creator_id BIGINT, create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP, updater_id BIGINT, update_time DATETIME,
  deleted TINYINT(1) NOT NULL DEFAULT 0
);

CREATE TABLE IF NOT EXISTS cabinet_cell_operation (
  operation_id BIGINT AUTO_INCREMENT PRIMARY KEY, cell_id BIGINT, goods_id BIGINT, operation_type INT,
  status INT, remark VARCHAR(500),
  creator_id BIGINT, create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP, updater_id BIGINT, update_time DATETIME,
  deleted TINYINT(1) NOT NULL DEFAULT 0
);

CREATE TABLE IF NOT EXISTS cabinet_mainboard (
  mainboard_id BIGINT AUTO_INCREMENT PRIMARY KEY, cabinet_id BIGINT, lock_control_no INT,
  creator_id BIGINT, create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP, updater_id BIGINT, update_time DATETIME,
  deleted TINYINT(1) NOT NULL DEFAULT 0
);

CREATE TABLE IF NOT EXISTS mqtt_server (
  mqtt_server_id BIGINT AUTO_INCREMENT PRIMARY KEY, server_url VARCHAR(255), username VARCHAR(64),
  password VARCHAR(128), topic_filter VARCHAR(255),
  creator_id BIGINT, create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP, updater_id BIGINT, update_time DATETIME,
  deleted TINYINT(1) NOT NULL DEFAULT 0
);

CREATE TABLE IF NOT EXISTS return_approval (
  approval_id BIGINT AUTO_INCREMENT PRIMARY KEY, order_id BIGINT, order_goods_id BIGINT, goods_id BIGINT,
  return_quantity INT, return_amount DECIMAL(12,2), status INT, audit_remark VARCHAR(500),
  creator_id BIGINT, create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP, updater_id BIGINT, update_time DATETIME,
  deleted TINYINT(1) NOT NULL DEFAULT 0
);

CREATE TABLE IF NOT EXISTS approval_goods (
  approval_goods_id BIGINT AUTO_INCREMENT PRIMARY KEY, goods_id BIGINT, apply_quantity INT,
  applicant VARCHAR(64), status INT,
  creator_id BIGINT, create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP, updater_id BIGINT, update_time DATETIME,
  deleted TINYINT(1) NOT NULL DEFAULT 0
);

CREATE TABLE IF NOT EXISTS approval_goods_cell (
  approval_goods_cell_id BIGINT AUTO_INCREMENT PRIMARY KEY, approval_goods_id BIGINT, cell_id BIGINT,
  goods_id BIGINT, allocate_quantity INT,
  creator_id BIGINT, create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP, updater_id BIGINT, update_time DATETIME,
  deleted TINYINT(1) NOT NULL DEFAULT 0
);

CREATE TABLE IF NOT EXISTS payment_operation_log (
  log_id BIGINT AUTO_INCREMENT PRIMARY KEY, operation_type VARCHAR(64), status INT, remark VARCHAR(1000),
  creator_id BIGINT, create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP, updater_id BIGINT, update_time DATETIME,
  deleted TINYINT(1) NOT NULL DEFAULT 0
);

CREATE TABLE IF NOT EXISTS wx_user_info (
  wx_user_id BIGINT AUTO_INCREMENT PRIMARY KEY, openid VARCHAR(64), nickname VARCHAR(64), mobile VARCHAR(32),
  creator_id BIGINT, create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP, updater_id BIGINT, update_time DATETIME,
  deleted TINYINT(1) NOT NULL DEFAULT 0
);

CREATE TABLE IF NOT EXISTS qy_access_token (
  id INT AUTO_INCREMENT PRIMARY KEY, appid VARCHAR(64), corpid VARCHAR(64), access_token VARCHAR(512),
  expires_in INT,
  creator_id BIGINT, create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP, updater_id BIGINT, update_time DATETIME,
  deleted TINYINT(1) NOT NULL DEFAULT 0
);

CREATE TABLE IF NOT EXISTS qy_auth (
  id INT AUTO_INCREMENT PRIMARY KEY, appid VARCHAR(64), corpid VARCHAR(64), auth_code VARCHAR(512),
  creator_id BIGINT, create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP, updater_id BIGINT, update_time DATETIME,
  deleted TINYINT(1) NOT NULL DEFAULT 0
);

CREATE TABLE IF NOT EXISTS qy_auth_corp_info (
  id INT AUTO_INCREMENT PRIMARY KEY, appid VARCHAR(64), corpid VARCHAR(64), permanent_code VARCHAR(512),
  corp_type VARCHAR(64), corp_square_logo_url VARCHAR(500), corp_user_max VARCHAR(64),
  corp_full_name VARCHAR(255), subject_type VARCHAR(64), verified_end_time VARCHAR(64), corp_scale VARCHAR(64),
  corp_industry VARCHAR(64), corp_sub_industry VARCHAR(64), agentid VARCHAR(64), agentname VARCHAR(100),
  creator_id BIGINT, create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP, updater_id BIGINT, update_time DATETIME,
  deleted TINYINT(1) NOT NULL DEFAULT 0
);

CREATE TABLE IF NOT EXISTS qy_message (
  id INT AUTO_INCREMENT PRIMARY KEY, appid VARCHAR(64), corpid VARCHAR(64), touser VARCHAR(1000), content TEXT,
  creator_id BIGINT, create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP, updater_id BIGINT, update_time DATETIME,
  deleted TINYINT(1) NOT NULL DEFAULT 0
);

CREATE TABLE IF NOT EXISTS qy_template (
  id INT AUTO_INCREMENT PRIMARY KEY, appid VARCHAR(64), suite_id VARCHAR(64), secret VARCHAR(255),
  suite_ticket VARCHAR(512), suite_access_token VARCHAR(512),
  creator_id BIGINT, create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP, updater_id BIGINT, update_time DATETIME,
  deleted TINYINT(1) NOT NULL DEFAULT 0
);

CREATE TABLE IF NOT EXISTS qy_department (
  id INT AUTO_INCREMENT PRIMARY KEY, appid VARCHAR(64), corpid VARCHAR(64), department_id VARCHAR(64),
  name VARCHAR(100), name_en VARCHAR(100), department_leader VARCHAR(255), parentid VARCHAR(64),
  enable VARCHAR(8),
  creator_id BIGINT, create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP, updater_id BIGINT, update_time DATETIME,
  deleted TINYINT(1) NOT NULL DEFAULT 0
);

CREATE TABLE IF NOT EXISTS qy_user (
  id INT AUTO_INCREMENT PRIMARY KEY, appid VARCHAR(64), corpid VARCHAR(64), userid VARCHAR(64),
  open_userid VARCHAR(64), name VARCHAR(64), department VARCHAR(255), user_order VARCHAR(255),
  position VARCHAR(100), mobile VARCHAR(32), gender VARCHAR(8), email VARCHAR(100), biz_mail VARCHAR(100),
  direct_leader VARCHAR(64), is_leader_in_dept VARCHAR(8), telephone VARCHAR(32), alias VARCHAR(64),
  address VARCHAR(255), main_department VARCHAR(64), avatar VARCHAR(500), thumb_avatar VARCHAR(500),
  status VARCHAR(8), qr_code VARCHAR(500), external_position VARCHAR(100), enable VARCHAR(8),
  balance DECIMAL(12,2), balance_limit DECIMAL(12,2), ab98_user_id BIGINT,
  creator_id BIGINT, create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP, updater_id BIGINT, update_time DATETIME,
  deleted TINYINT(1) NOT NULL DEFAULT 0
);

CREATE TABLE IF NOT EXISTS sys_user_qy_user (
  id INT AUTO_INCREMENT PRIMARY KEY, sys_user_id BIGINT, qy_user_id INT,
  creator_id BIGINT, create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP, updater_id BIGINT, update_time DATETIME,
  deleted TINYINT(1) NOT NULL DEFAULT 0
);

CREATE TABLE IF NOT EXISTS sys_role (
  role_id BIGINT AUTO_INCREMENT PRIMARY KEY, role_name VARCHAR(64), role_key VARCHAR(64),
  creator_id BIGINT, create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP, updater_id BIGINT, update_time DATETIME,
  deleted TINYINT(1) NOT NULL DEFAULT 0
);

CREATE TABLE IF NOT EXISTS sys_user (
  user_id BIGINT AUTO_INCREMENT PRIMARY KEY, username VARCHAR(64), nickname VARCHAR(64),
  phone_number VARCHAR(32), email VARCHAR(100), password VARCHAR(100), status INT, role_id BIGINT,
  creator_id BIGINT, create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP, updater_id BIGINT, update_time DATETIME,
  deleted TINYINT(1) NOT NULL DEFAULT 0
);

CREATE TABLE IF NOT EXISTS ab98_user (
  ab98_user_id BIGINT AUTO_INCREMENT PRIMARY KEY, name VARCHAR(64), tel VARCHAR(32),
  creator_id BIGINT, create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP, updater_id BIGINT, update_time DATETIME,
  deleted TINYINT(1) NOT NULL DEFAULT 0
);

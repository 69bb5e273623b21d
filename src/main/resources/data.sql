INSERT IGNORE INTO sys_role (role_id, role_name, role_key) VALUES (1, 'Base user', 'base'), (2, 'Administrator', 'admin');

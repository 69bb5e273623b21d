#!/usr/bin/env bash
# Installs (where missing) and starts on localhost what the service needs: MariaDB, Redis and,
# once it exists, the qywx stand-in from stubs/. Running it twice is harmless.
set -eu
cd "$(dirname "$0")/.."
missing=""
command -v mariadbd >/dev/null 2>&1 || missing="$missing mariadb-server"
command -v redis-server >/dev/null 2>&1 || missing="$missing redis-server"
if [ -n "$missing" ]; then
  apt-get update -q && DEBIAN_FRONTEND=noninteractive apt-get install -y -q $missing
fi

if ! mariadb-admin ping >/dev/null 2>&1; then
  mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld
  (mariadbd-safe >/dev/null 2>&1 &)
  for _ in $(seq 60); do mariadb-admin ping >/dev/null 2>&1 && break; sleep 1; done
fi
mariadb <<'SQL'
CREATE DATABASE IF NOT EXISTS shop DEFAULT CHARACTER SET utf8mb4;
CREATE DATABASE IF NOT EXISTS shop_test DEFAULT CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS 'shop'@'localhost' IDENTIFIED BY 'shop';
GRANT ALL PRIVILEGES ON shop.* TO 'shop'@'localhost';
GRANT ALL PRIVILEGES ON `shop\_test%`.* TO 'shop'@'localhost';
FLUSH PRIVILEGES;
SQL

redis-cli -p 6379 ping >/dev/null 2>&1 || redis-server --port 6379 --bind 127.0.0.1 --daemonize yes >/dev/null

if [ -f stubs/qywx/server.py ] && ! curl -s -o /dev/null http://127.0.0.1:18090/; then
  (nohup python3 stubs/qywx/server.py 18090 >/tmp/qywx-stub.log 2>&1 &)
  for _ in $(seq 20); do curl -s -o /dev/null http://127.0.0.1:18090/ && break; sleep 0.5; done
fi
echo "services: MariaDB, Redis$( [ -f stubs/qywx/server.py ] && echo ', qywx stand-in') up"

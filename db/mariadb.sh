#!/usr/bin/env bash
# Installs (when missing) and starts MariaDB on this machine, then creates the franchise
# database and its user and loads the schema fresh. Run as root.
# Settings: FRANCHISE_DB_NAME, FRANCHISE_DB_USER, FRANCHISE_DB_PASSWORD.
set -euo pipefail
cd "$(dirname "$0")/.."
DB_NAME="${FRANCHISE_DB_NAME:-franchise}"
DB_USER="${FRANCHISE_DB_USER:-franchise}"
DB_PASSWORD="${FRANCHISE_DB_PASSWORD:-franchise}"

if ! command -v mariadbd >/dev/null 2>&1; then
	apt-get update
	DEBIAN_FRONTEND=noninteractive apt-get install -y mariadb-server
fi

if ! mariadb-admin ping --silent >/dev/null 2>&1; then
	mkdir -p /run/mysqld
	chown mysql:mysql /run/mysqld
	[ -d /var/lib/mysql/mysql ] || mariadb-install-db --user=mysql --datadir=/var/lib/mysql >/dev/null
	(setsid mariadbd-safe --user=mysql >/dev/null 2>&1 &)
	for _ in $(seq 1 60); do
		mariadb-admin ping --silent >/dev/null 2>&1 && break
		sleep 1
	done
	mariadb-admin ping --silent
fi

mariadb <<SQL
DROP DATABASE IF EXISTS \`$DB_NAME\`;
CREATE DATABASE \`$DB_NAME\` DEFAULT CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS '$DB_USER'@'localhost' IDENTIFIED BY '$DB_PASSWORD';
CREATE USER IF NOT EXISTS '$DB_USER'@'127.0.0.1' IDENTIFIED BY '$DB_PASSWORD';
GRANT ALL PRIVILEGES ON \`$DB_NAME\`.* TO '$DB_USER'@'localhost';
GRANT ALL PRIVILEGES ON \`$DB_NAME\`.* TO '$DB_USER'@'127.0.0.1';
SQL
mariadb "$DB_NAME" < src/main/resources/sql/franchise.sql
echo "MariaDB ready: database $DB_NAME, user $DB_USER"

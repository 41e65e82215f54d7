#!/usr/bin/env bash
# Local test hosts, all on 127.0.0.1: ZooKeeper 2181, Kafka 9092 (stubs/kafka), MongoDB stand-in 27017
# (stubs/mongo), Redis 6379 (Debian's redis-server) and the Baidu TSDB stand-in 8686 (stubs/tsdb).
# MariaDB 3306 (Debian's mariadb-server; data in run/mariadb, kept across restarts; user root, no password).
# Usage: scripts/hosts.sh start|stop|status    -- pid files and logs go to run/ at the repo root.
set -euo pipefail
cd "$(dirname "${BASH_SOURCE[0]}")/.."
ROOT=$PWD
RUN=$ROOT/run
TIMEOUT=${HOSTS_TIMEOUT:-120}   # seconds to wait for one host to come up

KAFKA_CP=stubs/kafka/target/classpath.txt
MONGO_CP=stubs/mongo/target/classpath.txt
MONGO_JAR=stubs/mongo/target/mongo-host.jar
TSDB_JAR=stubs/tsdb/target/tsdb-host.jar
GPSDATA_LBS_JAR=stubs/gpsdata-lbs/target/gpsdata-lbs-host.jar

# ------------------------------------------------------------------------------------------------
# THE HOSTS, in start order (stop goes in reverse). To add one (TSDB stand-in, MariaDB 3306, ...):
#   1. add "name:port" to HOSTS;
#   2. set MATCH[name] to a word of its command line (proves the pid in run/<name>.pid is ours);
#   3. write start_<name>: start it in the background (see launch), pid in run/<name>.pid,
#      log in run/<name>.log; build its jar first if missing;
#   4. optionally write ready_<name>: a check beyond "the port answers".
# ------------------------------------------------------------------------------------------------
HOSTS=(zookeeper:2181 kafka:9092 mongo:27017 redis:6379 tsdb:8686 mariadb:3306 gpsdata-lbs:8691)
declare -A MATCH=([zookeeper]=ZooKeeperServerMain [kafka]=kafka.Kafka [mongo]=MongoHost [redis]=redis-server [tsdb]=tsdb-host [mariadb]=mariadbd [gpsdata-lbs]=gpsdata-lbs-host)

start_zookeeper() {
    build_kafka
    rm -rf "$RUN/zookeeper-data" && mkdir -p "$RUN/zookeeper-data"
    launch zookeeper java -Xmx256m -Dlog4j.configuration="file:$ROOT/stubs/kafka/log4j.properties" \
        -cp "$(cat "$KAFKA_CP")" org.apache.zookeeper.server.ZooKeeperServerMain ./stubs/kafka/zookeeper.properties
}

start_kafka() {
    build_kafka
    rm -rf "$RUN/kafka-data" && mkdir -p "$RUN/kafka-data"
    launch kafka java -Xmx512m -Dlog4j.configuration="file:$ROOT/stubs/kafka/log4j.properties" \
        -cp "$(cat "$KAFKA_CP")" kafka.Kafka ./stubs/kafka/server.properties
}
ready_kafka() { grep -q 'started (kafka.server.KafkaServer)' "$RUN/kafka.log"; }

start_mongo() {
    [ -f "$MONGO_CP" ] && [ -f "$MONGO_JAR" ] || mvn -q -B -f stubs/mongo/pom.xml package -DskipTests
    launch mongo java -Xmx1g -cp "$MONGO_JAR:$(cat "$MONGO_CP")" com.valdanix.stubs.mongo.MongoHost 27017
}

start_redis() {
    command -v redis-server >/dev/null || { echo "redis-server is missing: apt-get install -y redis-server" >&2; exit 1; }
    mkdir -p "$RUN/redis" && rm -f "$RUN/redis.pid"
    redis-server --port 6379 --bind 127.0.0.1 --daemonize yes --pidfile "$RUN/redis.pid" --dir "$RUN/redis" \
        --logfile "$RUN/redis.log" --save '' --appendonly no
}

start_tsdb() {
    [ -f "$TSDB_JAR" ] || mvn -q -B -f stubs/tsdb/pom.xml package -DskipTests
    launch tsdb java -Xmx256m -jar "$TSDB_JAR" 8686
}

start_mariadb() {
    command -v mariadbd >/dev/null || { echo "mariadbd is missing: apt-get install -y mariadb-server" >&2; exit 1; }
    if [ ! -d "$RUN/mariadb/mysql" ]; then
        mkdir -p "$RUN/mariadb"
        mariadb-install-db --no-defaults --user="$(id -un)" --datadir="$RUN/mariadb" \
            --auth-root-authentication-method=normal --skip-test-db >"$RUN/mariadb-install.log" 2>&1
    fi
    launch mariadb mariadbd --no-defaults --user="$(id -un)" --datadir="$RUN/mariadb" --bind-address=127.0.0.1 \
        --port=3306 --socket="$RUN/mariadb.sock" --pid-file="$RUN/mariadb/mariadbd.pid"
}

# the gpsdata and LBS positioning services of the position apps (stubs/gpsdata-lbs; reads MongoDB)
start_gpsdata-lbs() {
    [ -f "$GPSDATA_LBS_JAR" ] || mvn -q -B -f stubs/gpsdata-lbs/pom.xml package -DskipTests
    launch gpsdata-lbs java -Xmx256m -jar "$GPSDATA_LBS_JAR"
}

# --- plumbing -------------------------------------------------------------------------------------
build_kafka() { [ -f "$KAFKA_CP" ] || mvn -q -B -f stubs/kafka/pom.xml package -DskipTests; }

# launch NAME CMD... : run CMD detached (own session), stdout+stderr to run/NAME.log, pid to run/NAME.pid
launch() {
    local name=$1; shift
    setsid "$@" </dev/null >"$RUN/$name.log" 2>&1 &
    echo $! >"$RUN/$name.pid"
}

port_open() { (exec 3<>"/dev/tcp/127.0.0.1/$1") 2>/dev/null; }

pid_of() { cat "$RUN/$1.pid" 2>/dev/null || true; }

# the pid in run/NAME.pid is a live (non-zombie) process of ours
alive() {
    local pid; pid=$(pid_of "$1")
    [ -n "$pid" ] && tr '\0' ' ' <"/proc/$pid/cmdline" 2>/dev/null | grep -q -- "${MATCH[$1]}"
}

wait_up() {
    local name=$1 port=$2 t=0
    until port_open "$port" && { ! declare -F "ready_$name" >/dev/null || "ready_$name"; }; do
        if [ -f "$RUN/$name.pid" ] && ! alive "$name"; then
            echo "$name: died while starting; end of run/$name.log:" >&2; tail -n 30 "$RUN/$name.log" >&2; exit 1
        fi
        if [ "$t" -ge $((TIMEOUT * 2)) ]; then
            echo "$name: not up on $port after ${TIMEOUT}s; see run/$name.log" >&2; exit 1
        fi
        sleep 0.5; t=$((t + 1))
    done
}

stop_one() {
    local name=$1 port=$2 pid t=0
    if alive "$name"; then
        pid=$(pid_of "$name")
        echo "$name: stopping (pid $pid)"
        kill "$pid" 2>/dev/null || true
        while alive "$name"; do
            if [ "$t" -eq 120 ]; then echo "$name: still running after 60s, killing"; kill -9 "$pid" 2>/dev/null || true; fi
            sleep 0.5; t=$((t + 1))
        done
        t=0
        while port_open "$port" && [ "$t" -lt 60 ]; do sleep 0.5; t=$((t + 1)); done
    fi
    rm -f "$RUN/$name.pid"
    if port_open "$port"; then echo "$name: port $port still answers, but not from a process of this script" >&2; fi
}

cmd_start() {
    mkdir -p "$RUN"
    # A new Kafka needs a new ZooKeeper: a killed broker's registration would otherwise block it.
    port_open 9092 || stop_one zookeeper 2181
    local h name port
    for h in "${HOSTS[@]}"; do
        name=${h%%:*}; port=${h##*:}
        if port_open "$port"; then echo "$name: already up on $port"; continue; fi
        echo "$name: starting on $port"
        "start_$name"
        wait_up "$name" "$port"
    done
    echo "hosts up"
}

cmd_stop() {
    local i h
    for ((i = ${#HOSTS[@]} - 1; i >= 0; i--)); do
        h=${HOSTS[$i]}
        stop_one "${h%%:*}" "${h##*:}"
    done
    echo "hosts stopped"
}

cmd_status() {
    local h name port state
    for h in "${HOSTS[@]}"; do
        name=${h%%:*}; port=${h##*:}
        if port_open "$port"; then state=up; else state=down; fi
        printf '%-10s %-6s %-5s pid %s\n' "$name" "$port" "$state" "$(alive "$name" && pid_of "$name" || echo -)"
    done
}

case "${1:-}" in
    start) cmd_start ;;
    stop) cmd_stop ;;
    status) cmd_status ;;
    *) echo "usage: $0 start|stop|status" >&2; exit 2 ;;
esac

#!/usr/bin/env bash
# The start: builds, starts the backend stand-in on loopback with stubs/backend/data.json, starts the
# app under Robolectric from its launcher, signs in and prints the screen; `start.sh <class name>`
# then opens that screen too (e.g. com.solriria.admin.activity.VehicleActivity).
set -euo pipefail
cd "$(dirname "$0")"
PORT=${PORT:-18080}
mvn -B -q test-compile
CP=target/test-classes:$(mvn -B -q dependency:build-classpath -Dmdep.outputFile=/dev/stdout -Dmdep.includeScope=test)
LOG=target/backend.log
java -cp "$CP" com.solriria.backend.BackendServer "$PORT" stubs/backend/data.json > "$LOG" 2>&1 &
BACKEND=$!
trap 'kill $BACKEND' EXIT
until grep -q listening "$LOG"; do sleep 0.2; done
mvn -B -q surefire:test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false \
    -Dsolriria.server="http://127.0.0.1:$PORT" -Dsolriria.smslog="$PWD/$LOG" -Dscreen="${1:-}" \
    -Dsurefire.useFile=false -DtrimStackTrace=false 2>&1 | grep -v '^\[' || true

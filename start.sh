#!/usr/bin/env bash
# Starts the stand-in server (stubs/), then the app in its host here, Robolectric, pointed at it; prints what the
# start screen shows and stops the stand-in. Usage: bash start.sh [port]
set -euo pipefail
cd "$(dirname "$0")"
port=${1:-8099}
java stubs/StandInServer.java "$port" &
server=$!
trap 'kill $server' EXIT
until (exec 3<>"/dev/tcp/127.0.0.1/$port") 2>/dev/null; do sleep 0.2; done
mvn -B -Dstyle.color=never test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false \
  -Dapi.url="http://127.0.0.1:$port/" -Ddata.url="http://127.0.0.1:$port/" | grep -v -e '^\[' -e '^$'

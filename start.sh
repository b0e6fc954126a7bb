#!/usr/bin/env bash
# Starts the app here, where Robolectric plays Android: builds it, starts the server stand-in
# (stubs/server) as a process on a free port of 127.0.0.1, then runs the host (src/test/java/host/
# AppHost.java), which launches the manifest's MAIN/LAUNCHER activity against that server and
# prints each screen it reaches (activity name and visible texts). The server's console (SMS codes
# among it) goes to target/stub-server.log.
set -euo pipefail
cd "$(dirname "$0")"

mvn -B -q -DskipTests test-compile

gson_version=$(sed -n '/<artifactId>gson<\/artifactId>/{n;s/.*<version>\(.*\)<\/version>.*/\1/p;}' pom.xml)
gson_jar="$HOME/.m2/repository/com/google/code/gson/gson/$gson_version/gson-$gson_version.jar"
log=target/stub-server.log
java -cp "target/classes:$gson_jar" server.StubServer 0 > "$log" 2>&1 &
server_pid=$!
trap 'kill "$server_pid" 2>/dev/null || true' EXIT

url=""
for _ in $(seq 1 100); do
  url=$(sed -n 's/^stub server on //p' "$log" | head -n 1)
  [ -n "$url" ] && break
  kill -0 "$server_pid" 2>/dev/null || { cat "$log"; echo "the server stand-in did not start" >&2; exit 1; }
  sleep 0.1
done
[ -n "$url" ] || { echo "the server stand-in did not say its address" >&2; exit 1; }
echo "server stand-in: $url (console: $log)"

mvn -B test -Dtest=AppHost -Dyjy.start=true -Dyjy.host="$url" -Dsurefire.failIfNoSpecifiedTests=false

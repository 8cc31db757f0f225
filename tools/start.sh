#!/usr/bin/env bash
# The start command: runs the app under Robolectric (StartRun) against the Xtream stand-in and
# applies the steps given, inside a network namespace of its own with loopback only, so the phone
# remote that the app starts at launch never binds to the machine's LAN. Needs root and iproute2.
# Usage: tools/start.sh 'STEPS' [folder for the PNGs, default target/shots]
# KSTREAM_DATA=<folder> keeps the app's data there between runs (a second run is a restart).
# KSTREAM_XTREAM_DELAY=<ms> makes the Xtream stand-in answer each API action that much later.
set -euo pipefail
cd "$(dirname "$0")/.."
ns=kstream-run-$$
trap 'ip netns del "$ns" 2>/dev/null || true' EXIT
# Outside the namespace first: fetches what the build needs and compiles, so the run inside can be offline.
mvn -B -q test-compile >/dev/null
ip netns add "$ns"
ip -n "$ns" link set lo up
ip netns exec "$ns" mvn -B -q -o test -Dtest=StartRun -Dsurefire.failIfNoSpecifiedTests=false \
  "-Dkstream.steps=${1:-}" "-Dkstream.shots=${2:-target/shots}" "-Dkstream.update=${KSTREAM_UPDATE:-}" \
  "-Dkstream.data=${KSTREAM_DATA:-}" "-Dxtream.delay=${KSTREAM_XTREAM_DELAY:-0}"

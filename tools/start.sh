#!/usr/bin/env bash
# The start command: runs the app under Robolectric (StartRun) against the Xtream stand-in and
# applies the steps given, inside a network namespace of its own (loopback only unless KSTREAM_LAN), so the phone
# remote that the app starts at launch never binds to the machine's LAN. Needs root and iproute2.
# Usage: tools/start.sh 'STEPS' [folder for the PNGs, default target/shots]
# KSTREAM_DATA=<folder> keeps the app's data there between runs (a second run is a restart).
# KSTREAM_XTREAM_DELAY=<ms> makes the Xtream stand-in answer each API action that much later.
# KSTREAM_LAN=1 gives the run the LAN of tools/test.sh: the TV has 10.77.0.1 and a peer namespace (a phone or
# computer, its name printed) has 10.77.0.2, so that `ip netns exec <peer> ...` can reach the TV during wait: steps.
set -euo pipefail
cd "$(dirname "$0")/.."
ns=kstream-run-$$ peer=kstream-peer-$$
trap 'ip netns del "$ns" 2>/dev/null || true; ip netns del "$peer" 2>/dev/null || true' EXIT
# Outside the namespace first: fetches what the build needs and compiles, so the run inside can be offline.
mvn -B -q test-compile >/dev/null
ip netns add "$ns"
ip -n "$ns" link set lo up
if [ -n "${KSTREAM_LAN:-}" ]; then
  ip netns add "$peer"
  ip -n "$ns" link add lan0 type veth peer name lan0 netns "$peer"
  ip -n "$ns" addr add 10.77.0.1/24 brd + dev lan0
  ip -n "$peer" addr add 10.77.0.2/24 brd + dev lan0
  for n in "$ns" "$peer"; do ip -n "$n" link set lo up; ip -n "$n" link set lan0 up; done
  echo "LAN: the TV is 10.77.0.1; peer namespace $peer (10.77.0.2)"
fi
ip netns exec "$ns" mvn -B -q -o test -Dtest=StartRun -Dsurefire.failIfNoSpecifiedTests=false \
  "-Dkstream.steps=${1:-}" "-Dkstream.shots=${2:-target/shots}" "-Dkstream.update=${KSTREAM_UPDATE:-}" \
  "-Dkstream.data=${KSTREAM_DATA:-}" "-Dxtream.delay=${KSTREAM_XTREAM_DELAY:-0}"

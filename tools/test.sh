#!/usr/bin/env bash
# Runs the test suite inside a network namespace of its own, where the "TV" has the private
# address 10.77.0.1 and a second namespace (a phone or computer on the same LAN) has 10.77.0.2.
# Jobs that bind to the TV's LAN address (phone remote, displays) are tested there, never on the
# machine's real LAN. Needs root and iproute2. Usage: tools/test.sh [mvn args]
set -euo pipefail
cd "$(dirname "$0")/.."
ns=kstream-tv-$$ peer=kstream-lan-$$
trap 'ip netns del "$ns" 2>/dev/null || true; ip netns del "$peer" 2>/dev/null || true' EXIT
# Outside the namespace first: fetches what the build needs and compiles, so the run inside can be offline.
mvn -B -q test -Dtest=BrowseRulesTest -Dsurefire.failIfNoSpecifiedTests=false "$@" >/dev/null
ip netns add "$ns"
ip netns add "$peer"
ip -n "$ns" link add lan0 type veth peer name lan0 netns "$peer"
ip -n "$ns" addr add 10.77.0.1/24 brd + dev lan0
ip -n "$peer" addr add 10.77.0.2/24 brd + dev lan0
for n in "$ns" "$peer"; do ip -n "$n" link set lo up; ip -n "$n" link set lan0 up; done
ip netns exec "$ns" env KSTREAM_TEST_LAN=10.77.0.1 KSTREAM_TEST_PEER_NS="$peer" mvn -B -o test "$@"

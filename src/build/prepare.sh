#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars, puts their classes where the compilers and
# the tests find them, and runs aapt to make R for the app and every library (shared/BUILD.md).
set -euo pipefail
cd "$(dirname "$0")/../.."
T=target
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/aar-x
packages=()
resdirs=()
assets=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar-x/$name
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qqo "$aar" -d "$dir"
    # aapt 1 rejects <id name="x"/> of newer AARs
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} + 2>/dev/null || true
    touch "$dir/.done"
  fi
  case "$name" in
    *.monitor-*|*.espresso-idling-resource-*) out=$T/test-classes ;;
    *) out=$T/classes ;;
  esac
  [ -f "$dir/classes.jar" ] && unzip -qqo "$dir/classes.jar" -d "$out" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/MANIFEST.MF'
  for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -qqo "$j" -d "$out" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/MANIFEST.MF'; done
  if [ "$out" = "$T/classes" ] && [ -d "$dir/assets" ]; then assets+=(-A "$dir/assets"); fi
  # The old support library (uCrop's base) declares the same resources as its AndroidX
  # successors, some attributes with other formats, which aapt refuses. Its code gets an R of
  # its own package, made from the AndroidX resources of the same names.
  case "$name" in
    com.android.support.*|android.arch.*)
      if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
      fi
      continue ;;
  esac
  if [ "$out" = "$T/classes" ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    packages+=("$pkg")
    resdirs+=(-S "$dir/res")
  fi
done
# The support library's appcompat layouts name its own widget classes (android.support.v7.*) where
# the AndroidX ones of the same names name androidx.*: they go in as support_<name>, and the
# support packages' R point their layout fields at those after aapt.
SL=$T/support-layouts
rm -rf $SL
for d in $T/aar-x/com.android.support.appcompat-v7-*/res/layout*; do
  [ -d "$d" ] || continue
  for f in "$d"/*.xml; do basename "$f" .xml; done
done | sort -u > $T/support-layouts.txt
if [ -s $T/support-layouts.txt ]; then
  refs=$(sed 's|.*|s#@layout/&"#@layout/support_&"#g|' $T/support-layouts.txt)
  for d in $T/aar-x/com.android.support.appcompat-v7-*/res/layout*; do
    mkdir -p $SL/res/$(basename "$d")
    for f in "$d"/*.xml; do sed -e "$refs" "$f" > $SL/res/$(basename "$d")/support_$(basename "$f"); done
  done
  resdirs+=(-S $SL/res)
fi
extra=$(IFS=:; echo "${packages[*]}")
[ -d src/main/assets ] && assets=(-A src/main/assets "${assets[@]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
  -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/resources.ap_
if [ -s $T/support-layouts.txt ]; then
  python3 - $T/generated-sources/r $T/support-layouts.txt <<'PY'
import os, re, sys
root, names = sys.argv[1], open(sys.argv[2]).read().split()
def layout_ids(path):
    text = open(path).read()
    m = re.search(r'public static final class layout \{(.*?)\n    \}', text, re.S)
    return text, m, dict(re.findall(r'int (\w+)=(0x[0-9a-f]+);', m.group(1)))
_, _, app = layout_ids(os.path.join(root, 'com/briravia/tweebr/R.java'))
for dirpath, _, files in os.walk(os.path.join(root, 'android/support')):
    if 'R.java' not in files: continue
    path = os.path.join(dirpath, 'R.java')
    text, m, _ = layout_ids(path)
    body = m.group(1)
    for n in names:
        body = re.sub(r'int %s=0x[0-9a-f]+;' % n, 'int %s=%s;' % (n, app['support_' + n]), body)
    open(path, 'w').write(text[:m.start(1)] + body + text[m.end(1):])
PY
fi
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.briravia.tweebr
PROPS
